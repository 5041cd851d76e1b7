/*
 * Free-text item: a question label stacked above a one-line text field of 30 columns, both
 * left-aligned on white. It counts as answered once the field holds any text, even a single space,
 * and reports that text as its answer.
 */
package survey;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Question label above a text field. The item is answered when the field isn't empty.
 */
public class FreetextPanel extends QuestionnaireItemPanel
{
  private JLabel questionLabel;
  private JTextField answerField;

  public FreetextPanel(String itemID, String questionText, String defaultText)
  {
    super(itemID);
    this.questionLabel = new JLabel(questionText);
    // A null defaultText leaves the field empty.
    this.answerField = new JTextField(defaultText, 30);
    // Caps the field's height at its preferred height so the vertical BoxLayout can widen it but
    // never stretch it taller.
    answerField.setMaximumSize(new Dimension(Integer.MAX_VALUE, answerField.getPreferredSize().height));

    this.setBackground(Color.WHITE);
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    questionLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    answerField.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.add(questionLabel);
    this.add(answerField);
  }

  @Override
  public boolean isSelected()
  {
    return !answerField.getText().isEmpty();
  }

  @Override
  public String[] getSelectedAnswer()
  {
    String[] answer = new String[3];
    answer[0] = this.getItemId();
    // An empty field gives an empty string here, not null, while slot 2 stays null.
    answer[1] = answerField.getText();
    return answer;
  }

  @Override
  public JLabel getQuestionText()
  {
    return this.questionLabel;
  }
}
