package survey;

import java.awt.GridLayout;
import java.util.LinkedList;

/**
 * Question label above its answer buttons in a row. Any number may be chosen; the item is
 * answered when at least one is.
 */
public class MultipleChoiceCheckboxPanel extends MultipleChoiceHorizontalPanel
{
  public MultipleChoiceCheckboxPanel(String itemID, String questionText, LinkedList<AnswerButton> answerButtons)
  {
    super(itemID, questionText, answerButtons, new GridLayout(1, 0), false);
  }
}
