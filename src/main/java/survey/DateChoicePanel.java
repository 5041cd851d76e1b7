/*
 * Shows a question label above a white sub-panel holding a fixed date label, stacked vertically
 * and left-aligned. It collects no input: it always counts as answered and reports only its item
 * ID.
 */
package survey;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class DateChoicePanel extends QuestionnaireItemPanel
{
  private JLabel questionLabel;
  private JPanel datePanel;
  private JLabel dateLabel;

  public DateChoicePanel(String itemID, String questionText)
  {
    super(itemID);
    
    this.questionLabel = new JLabel(questionText);
    this.dateLabel = new JLabel("Datum: ");

    this.datePanel = new JPanel(new SpringLayout());
    this.datePanel.setBackground(Color.WHITE);
    
    this.setBackground(Color.WHITE);
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    
    datePanel.add(dateLabel);
    
    // Pins the date label 10 pixels in from the sub-panel's west and north edges.
    SpringLayout spl = (SpringLayout)this.datePanel.getLayout();
    spl.putConstraint(SpringLayout.WEST, dateLabel, 10,
                         SpringLayout.WEST, datePanel);
    spl.putConstraint(SpringLayout.NORTH, dateLabel, 10, 
                         SpringLayout.NORTH, datePanel);
    
    questionLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    datePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.add(questionLabel);
    this.add(datePanel);
    this.validate();
  }
  
@Override
public boolean isSelected()
{
	  
	  // Returns true unconditionally, so the search for the first unanswered item in QTestFrame
	  // never picks this panel.
	  return true;
}

@Override
public String[] getSelectedAnswer()
{
	// Only slot 0, the item ID, is filled; slots 1 and 2 stay null.
	String[] answer = new String[3];
	answer[0] = this.getItemId();
	return answer;
}

@Override
public JLabel getQuestionText()
{
	
	return this.questionLabel;
}
}
