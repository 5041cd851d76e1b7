package survey;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One item of a question page. Keeps the item id given to the constructor; an answer is a
 * String[3] of item id, answer and null.
 */
public abstract class QuestionnaireItemPanel extends JPanel
{
  private String itemId;

  public QuestionnaireItemPanel(String itemId)
  {
    this.itemId = itemId;
  }

  public String getItemId()
  {
    return this.itemId;
  }

  public abstract boolean isSelected();

  public abstract String[] getSelectedAnswer();

  public abstract JLabel getQuestionText();
}
