package survey;

import java.awt.GridLayout;
import java.util.LinkedList;

/**
 * Question label above its answer buttons in a column. One answer may be chosen.
 */
public class MultipleChoiceVerticalPanel extends MultipleChoiceHorizontalPanel
{
  public MultipleChoiceVerticalPanel(String itemID, String questionText, LinkedList<AnswerButton> answerButtons)
  {
    super(itemID, questionText, answerButtons, new GridLayout(0, 1), true);
  }
}
