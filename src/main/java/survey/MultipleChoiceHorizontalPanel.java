package survey;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Question label above its answer buttons in a row. One answer may be chosen; the item is answered
 * when one is.
 */
public class MultipleChoiceHorizontalPanel extends QuestionnaireItemPanel
{
  private JLabel questionLabel;
  private LinkedList<AnswerButton> answerButtons;

  public MultipleChoiceHorizontalPanel(String itemID, String questionText, LinkedList<AnswerButton> answerButtons)
  {
    this(itemID, questionText, answerButtons, new GridLayout(1, 0), true);
  }

  /**
   * Lays the buttons out with buttonLayout; with singleChoice they share one ButtonGroup.
   */
  protected MultipleChoiceHorizontalPanel(String itemID, String questionText, LinkedList<AnswerButton> answerButtons,
                                          LayoutManager buttonLayout, boolean singleChoice)
  {
    super(itemID);
    this.questionLabel = new JLabel(questionText);
    this.answerButtons = answerButtons;

    JPanel buttonPanel = new JPanel(buttonLayout);
    buttonPanel.setBackground(Color.WHITE);
    ButtonGroup group = new ButtonGroup();
    for (AnswerButton aButton : answerButtons)
    {
      if (singleChoice)
      {
        group.add(aButton);
      }
      buttonPanel.add(aButton);
    }

    this.setBackground(Color.WHITE);
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    questionLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    this.add(questionLabel);
    this.add(buttonPanel);
  }

  @Override
  public boolean isSelected()
  {
    return this.getSelectedAnswer()[1] != null;
  }

  /**
   * [1] holds the chosen answer ids joined with ",", or null when none is chosen.
   */
  @Override
  public String[] getSelectedAnswer()
  {
    String[] answer = new String[3];
    answer[0] = this.getItemId();
    for (AnswerButton aButton : answerButtons)
    {
      if (aButton.isSelected())
      {
        answer[1] = (answer[1] == null) ? aButton.getAnswerID() : answer[1] + "," + aButton.getAnswerID();
      }
    }
    return answer;
  }

  @Override
  public JLabel getQuestionText()
  {
    return this.questionLabel;
  }
}
