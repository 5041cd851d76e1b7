/*
 * Checks that QuestionnaireFactory joins the pages of several XML files in list order, picks the
 * start questionnaire by subject group, and still finds its files when the paths, or the folder
 * its classes are loaded from, contain a space and a percent sign.
 */
package survey;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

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
    // bis11 adds two pages, starting with the items "" and "bis4", between the ftnd and qsu pages.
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

  @Test
  public void questionnairesAreFoundInAFolderWithSpaceAndPercentSign() throws Exception
  {
    // A temporary folder whose name has a space and a percent sign, with links to the compiled
    // classes and to the questionnaire folder.
    Path dir = Files.createTempDirectory("mit leer%");
    Files.createSymbolicLink(dir.resolve("classes"), Paths.get("target/classes").toAbsolutePath());
    Files.createSymbolicLink(dir.resolve("questionnaires"), Paths.get("questionnaires").toAbsolutePath());
    // First with the odd folder in an explicit file path.
    assertEquals(2, factory(SubjectGroup.KG).getQuestionnaire(dir + "/questionnaires/bis11.xml").getQuestionPageList().size());

    // The start questionnaire is read beside the classes, here loaded from that folder.
    try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toUri().resolve("classes/").toURL()}, null))
    {
      // With a null parent loader, the survey classes come from the linked folder, so their
      // location holds the odd characters. Reflection is needed because these classes differ from
      // the ones the test was compiled against.
      Class<?> group = loader.loadClass("survey.SubjectGroup");
      Class<?> session = loader.loadClass("survey.Session");
      Object s = session.getConstructor(String.class, group, String.class, ArrayList.class)
          .newInstance("t", group.getMethod("valueOf", String.class).invoke(null, "KG"), "1", new ArrayList<String>());
      Object f = loader.loadClass("survey.QuestionnaireFactory").getConstructor(session).newInstance(s);
      Object q = f.getClass().getMethod("getStartQuestionnaire").invoke(f);
      assertEquals(1, ((List<?>) q.getClass().getMethod("getQuestionPageList").invoke(q)).size());
    }
  }
}
