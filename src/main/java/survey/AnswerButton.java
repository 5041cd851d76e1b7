package survey;

import javax.swing.JToggleButton;

/**
 * Toggle button for one answer of a scale, holding the answer's id.
 */
public class AnswerButton extends JToggleButton
{
  private String answerID;

  public AnswerButton(String answerID, String text)
  {
    super(text);
    this.answerID = answerID;
  }

  public String getAnswerID()
  {
    return this.answerID;
  }
}
