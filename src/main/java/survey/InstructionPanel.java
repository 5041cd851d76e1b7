/*
 * Instruction item: a single left-aligned label on white with no input, so it never holds a page
 * back from being accepted.
 */
package survey;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

/**
 * Item that only shows a text. It is always answered.
 */
public class InstructionPanel extends QuestionnaireItemPanel
{
  private JLabel textLabel;

  public InstructionPanel(String itemID, String text)
  {
    super(itemID);
    this.textLabel = new JLabel(text);
    this.setBackground(Color.WHITE);
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    textLabel.setAlignmentX(LEFT_ALIGNMENT);
    this.add(textLabel);
  }

  @Override
  public boolean isSelected()
  {
    return true;
  }

  @Override
  public String[] getSelectedAnswer()
  {
    String[] answer = new String[3];
    // Only the item id is set; the answer slot and slot 2 stay null.
    answer[0] = this.getItemId();
    return answer;
  }

  @Override
  public JLabel getQuestionText()
  {
    return this.textLabel;
  }
}
