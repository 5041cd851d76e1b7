package survey;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Test;

public class QuestionnaireFactoryTest
{
  private static QuestionnaireFactory factory(SubjectGroup group)
  {
    return new QuestionnaireFactory(new Session("t", group, "1", new ArrayList<String>()));
  }

  @Test
  public void getQuestionnaireJoinsPagesOfSeveralFilesInListOrder()
  {
    LinkedList<String> files = new LinkedList<String>(
        Arrays.asList("questionnaires/ftnd.xml", "questionnaires/bis11.xml", "questionnaires/qsu.xml"));
    Questionnaire q = factory(SubjectGroup.KG).getQuestionnaire(files);
    assertEquals(Arrays.asList("ftnd1", "", "bis4", "qsu1"), QTestFrameTest.firstItemIds(q.getQuestionPageList()));
  }

  @Test
  public void startQuestionnaireDependsOnGroup()
  {
    assertEquals(Arrays.asList("sv1", "sv2", "gus1"),
                 QTestFrameTest.firstItemIds(factory(SubjectGroup.SPIELER).getStartQuestionnaire().getQuestionPageList()));
    assertEquals(Arrays.asList("rv1", "rv2"),
                 QTestFrameTest.firstItemIds(factory(SubjectGroup.RAUCHER).getStartQuestionnaire().getQuestionPageList()));
    assertEquals(Arrays.asList("rsv1"),
                 QTestFrameTest.firstItemIds(factory(SubjectGroup.KG).getStartQuestionnaire().getQuestionPageList()));
  }
}
