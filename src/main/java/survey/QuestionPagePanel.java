package survey;

import java.awt.Color;
import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * One page of a questionnaire: its items one under the other.
 */
public class QuestionPagePanel extends JPanel
{
  private LinkedList<QuestionnaireItemPanel> itemList;

  public QuestionPagePanel(LinkedList<QuestionnaireItemPanel> itemList)
  {
    this.itemList = itemList;
    this.setBackground(Color.WHITE);
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    for (QuestionnaireItemPanel item : itemList)
    {
      // Items keep their own height, so a page taller than its items leaves the space below.
      item.setMaximumSize(new Dimension(Integer.MAX_VALUE, item.getPreferredSize().height));
      item.setAlignmentX(LEFT_ALIGNMENT);
      this.add(item);
    }
  }

  public LinkedList<QuestionnaireItemPanel> getItemList()
  {
    return this.itemList;
  }

  public boolean allSelected()
  {
    for (QuestionnaireItemPanel item : itemList)
    {
      if (!item.isSelected())
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Each item's answer, in item order.
   */
  public LinkedList<String[]> getAnswers()
  {
    LinkedList<String[]> answers = new LinkedList<String[]>();
    for (QuestionnaireItemPanel item : itemList)
    {
      answers.add(item.getSelectedAnswer());
    }
    return answers;
  }
}
