/*
 * Writes a small questionnaire XML into a temporary folder, builds its pages with
 * QuestionnaireBuilderJaxp and checks the item class produced for each question type. It also
 * checks how the markup in the question and answer texts becomes HTML label text, and how the
 * built items answer when they are clicked or typed into.
 */
package survey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QuestionnaireBuilderJaxpTest
{
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  @Test
  public void buildMakesScalesItemTypesAndInstructionMarkup() throws Exception
  {
    File file = dir.newFile("q.xml");
    // In the texts, [x], (x) and {x} are expected to become italic, bold and underlined, and an
    // underscore a line break. Question texts go inside an h2 and answer texts inside a centered
    // h3.
    Files.writeString(file.toPath(), "<q><answerscale id=\"s\"><answer id=\"0\">a_b</answer><answer id=\"1\">c</answer></answerscale>"
        + "<page><instr>[i] (b) {u}_x</instr>"
        + "<question id=\"h\" type=\"mc_horizontal\" answers=\"s\" text=\"H_1\"/>"
        + "<question id=\"v\" type=\"mc_vertical\" answers=\"s\" text=\"V\"/>"
        + "<question id=\"c\" type=\"mc_checkbox\" answers=\"s\" text=\"C\"/>"
        + "<question id=\"f\" type=\"free\" answers=\"free\" text=\"F\"/>"
        + "<question id=\"d\" type=\"date\" answers=\"date\" text=\"D\"/></page>"
        + "<page><question id=\"t\" type=\"time\" answers=\"time\" text=\"T\"/></page></q>");
    LinkedList<QuestionPagePanel> pages = new QuestionnaireBuilderJaxp(file.getPath()).build();
    assertEquals(2, pages.size());
    LinkedList<QuestionnaireItemPanel> items = pages.getFirst().getItemList();
    List<Class<?>> types = new ArrayList<Class<?>>();
    for (QuestionnaireItemPanel item : items) types.add(item.getClass());
    // The expected list has FreetextPanel for both the free and the date question, and the test
    // checks that the time question on page two is a FreetextPanel too.
    assertEquals(Arrays.asList(InstructionPanel.class, MultipleChoiceHorizontalPanel.class, MultipleChoiceVerticalPanel.class,
                               MultipleChoiceCheckboxPanel.class, FreetextPanel.class, FreetextPanel.class), types);
    assertTrue(pages.getLast().getItemList().getFirst() instanceof FreetextPanel);
    assertEquals("<html><h2><i>i</i> <b>b</b> <u>u</u><br/>x</h2></html>", items.get(0).getQuestionText().getText());
    assertEquals("<html><h2>H<br/>1</h2></html>", items.get(1).getQuestionText().getText());

    // Each question has its own buttons; single choice keeps the last click, the checkbox panel joins all.
    List<AnswerButton> h = QTestFrameTest.all(items.get(1), AnswerButton.class);
    assertEquals("<html><h3 align=\"center\">a<br/>b</h3></html>", h.get(0).getText());
    h.get(0).doClick();
    h.get(1).doClick();
    // On the single-choice item the second click replaces the first, leaving only answer 1.
    assertArrayEquals(new String[] {"h", "1", null}, items.get(1).getSelectedAnswer());
    // The vertical item has its own buttons, so clicks on item 1 don't answer it.
    assertFalse(items.get(2).isSelected());
    assertFalse(items.get(3).isSelected());
    for (AnswerButton b : QTestFrameTest.all(items.get(3), AnswerButton.class)) b.doClick();
    // The checkbox item joins the chosen ids in button order: "0,1".
    assertArrayEquals(new String[] {"c", "0,1", null}, items.get(3).getSelectedAnswer());

    assertFalse(items.get(4).isSelected());
    QTestFrameTest.all(items.get(4), JTextField.class).get(0).setText("frei");
    assertArrayEquals(new String[] {"f", "frei", null}, items.get(4).getSelectedAnswer());
    // The page isn't complete because items v and d are still unanswered.
    assertFalse(pages.getFirst().allSelected());
  }
}
