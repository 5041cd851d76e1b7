/*
 * Full-screen, undecorated survey window that shows one page of a Questionnaire at a time and
 * steps through the pages with a single button. The page area always holds exactly one
 * QuestionPagePanel, at index 0. The constructor places the first page there. Each valid button
 * press saves that page's answers, swaps in the next page and scrolls back to the top. On the
 * first press, the first page's first answer can append further questionnaire files to the page
 * list, depending on the subject group. After the last page, or on a Ctrl+Alt key press on the
 * button, the answers are saved and the frame is disposed.
 */
package survey;

import java.awt.Color;
import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.border.LineBorder;

public class QTestFrame extends javax.swing.JFrame
{
  private Questionnaire questionnaire;
  /**
   * True until the first complete button press; guards the one-time branching on the first page's
   * answer.
   */
  private boolean firstPage;
  private javax.swing.JPanel buttonPanel;
  private javax.swing.JScrollPane pageScrollPane;
  private javax.swing.JPanel leftBorderPlaceholderPanel;
  private javax.swing.JPanel mainPanel;
  private javax.swing.JButton nextButton;
  private javax.swing.JPanel pagePanel;

  /** Creates new form QTestFrame */
  public QTestFrame(Questionnaire questionnaire)
  {
    initComponents();
    this.firstPage = true;
    this.setExtendedState(JFrame.MAXIMIZED_BOTH);
    this.questionnaire = questionnaire;
    
    // Scrolls 15 pixels per scroll unit, so long pages move at a usable speed.
    this.pageScrollPane.getVerticalScrollBar().setUnitIncrement(15);
    this.pagePanel.add(questionnaire.nextPage());
    this.pagePanel.setAlignmentX(LEFT_ALIGNMENT);
    this.pagePanel.setAlignmentY(TOP_ALIGNMENT);
    // The cast relies on the page area holding only the page just added.
    QuestionPagePanel page = (QuestionPagePanel)this.pagePanel.getComponent(0);
    this.validate();
    // Caps the page at 800 pixels wide while leaving its height free. The vertical BoxLayout
    // honours this maximum, so on wide screens the left-aligned page leaves white space to its
    // right.
    page.setMaximumSize(new Dimension(800, Integer.MAX_VALUE));
    page.setAlignmentX(LEFT_ALIGNMENT);
    page.setAlignmentY(TOP_ALIGNMENT);
    this.validate();
    this.repaint();
    this.pagePanel.repaint();
    this.mainPanel.repaint();
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents()
  {
    mainPanel = new javax.swing.JPanel();
    buttonPanel = new javax.swing.JPanel();
    nextButton = new javax.swing.JButton();
    pageScrollPane = new javax.swing.JScrollPane();
    pagePanel = new javax.swing.JPanel();
    leftBorderPlaceholderPanel = new javax.swing.JPanel();

    // Close requests are ignored. The frame is disposed only after the last page or through the
    // Ctrl+Alt skip.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    // No title bar or window buttons are shown, so leaving the window depends on the button flow.
    setUndecorated(true);
    mainPanel.setBackground(Color.WHITE);
    mainPanel.setLayout(new java.awt.BorderLayout());

    buttonPanel.setBackground(Color.WHITE);
    buttonPanel.setLayout(new java.awt.BorderLayout());

    nextButton.setText("N\u00e4chste Seite");
    nextButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        nextButtonActionPerformed(evt);
      }
    });
    // Key events reach this listener only while the button has keyboard focus.
    nextButton.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(java.awt.event.KeyEvent evt)
      {
        nextButtonKeyPressed(evt);
      }
    });

    buttonPanel.add(nextButton, java.awt.BorderLayout.CENTER);

    mainPanel.add(buttonPanel, java.awt.BorderLayout.PAGE_END);

    pageScrollPane.setBorder(null);
    pagePanel.setBackground(Color.WHITE);
    pagePanel.setLayout(new javax.swing.BoxLayout(pagePanel, javax.swing.BoxLayout.Y_AXIS));

    pageScrollPane.setViewportView(pagePanel);

    mainPanel.add(pageScrollPane, java.awt.BorderLayout.CENTER);

    leftBorderPlaceholderPanel.setBackground(Color.WHITE);

    // The placeholder has a preferred width of 100 pixels. As the LINE_START child of a
    // BorderLayout it keeps that width, which gives the page a left margin.
    javax.swing.GroupLayout leftBorderPlaceholderPanelLayout = new javax.swing.GroupLayout(leftBorderPlaceholderPanel);
    leftBorderPlaceholderPanel.setLayout(leftBorderPlaceholderPanelLayout);
    leftBorderPlaceholderPanelLayout.setHorizontalGroup(
      leftBorderPlaceholderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 100, Short.MAX_VALUE)
    );
    leftBorderPlaceholderPanelLayout.setVerticalGroup(
      leftBorderPlaceholderPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 577, Short.MAX_VALUE)
    );

    mainPanel.add(leftBorderPlaceholderPanel, java.awt.BorderLayout.LINE_START);

    // The main panel fills the whole content pane. 700 by 600 is only its preferred size before
    // the frame is maximized.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 700, Short.MAX_VALUE)
      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 600, Short.MAX_VALUE)
      .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
        .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE))
    );

    pack();
  }

  private void nextButtonActionPerformed(java.awt.event.ActionEvent evt)
  {
    QuestionPagePanel currentPage = (QuestionPagePanel)this.pagePanel.getComponent(0);
        
    if (!currentPage.allSelected())
    {
      //mark the first unanswered question and scroll to it
      LinkedList<QuestionnaireItemPanel> questions = currentPage.getItemList();
      for(QuestionnaireItemPanel qPanel :  questions)
      {
        if (!qPanel.isSelected())
        {
          // Only the first unanswered item is marked and scrolled into view. The dialog then
          // blocks until dismissed, and the same page stays shown.
          qPanel.setBorder(new LineBorder(Color.red));
          qPanel.repaint();
          pagePanel.scrollRectToVisible(qPanel.getBounds());
          break;
        }
      }
      JOptionPane.showMessageDialog(this, "Bitte alle Fragen beantworten!");
      return;
    }
    
    // do additional operations if is first page
    if (firstPage)
    {
      // The decision uses slot 1 of the first answer on the first page. For example, with a first
      // answer of {id, "2", ...} the RAUCHER branch appends ftnd, qsu and wsws. The answers are
      // saved further down, as for any page.
      LinkedList<String[]> answers = currentPage.getAnswers();
      if (this.questionnaire.getSession().getSubjectGroup().equals(SubjectGroup.RAUCHER))
      {
        // Any value other than "0" appends the ftnd and qsu pages, and "2" or "3" also appends
        // wsws. For example, "1" adds two files and "3" adds three.
        String aID = answers.getFirst()[1];
        if (!aID.equals("0"))
        {
          // These paths resolve against the working directory, not the jar folder used by
          // getStartQuestionnaire.
          LinkedList<QuestionPagePanel> quePages = this.questionnaire.getQuestionPageList();
          QuestionnaireBuilderJaxp ftndBuilder = new QuestionnaireBuilderJaxp("questionnaires/ftnd.xml" );
          QuestionnaireBuilderJaxp qsuBuilder = new QuestionnaireBuilderJaxp("questionnaires/qsu.xml" );
          // Drops the head of the page list before the new pages are appended. initIterator() is
          // then called on the changed list.
          quePages.remove(0);
          quePages.addAll(ftndBuilder.build());
          quePages.addAll(qsuBuilder.build());
          if (aID.equals("2")||aID.equals("3"))
          {
            QuestionnaireBuilderJaxp wswsBuilder = new QuestionnaireBuilderJaxp("questionnaires/wsws.xml" );
            quePages.addAll(wswsBuilder.build());
          }
          this.questionnaire.initIterator();
        }
      }
      // For SPIELER, only "2" or "3" changes anything: the head is dropped and the dsm pages are
      // appended. Any other value leaves the list as it is.
      if (this.questionnaire.getSession().getSubjectGroup().equals(SubjectGroup.SPIELER))
      {
        String aID = answers.getFirst()[1];
        if (aID.equals("2") || aID.equals("3"))
        {
          LinkedList<QuestionPagePanel> quePages = this.questionnaire.getQuestionPageList();
          quePages.remove(0);
          QuestionnaireBuilderJaxp dsmBuilder = new QuestionnaireBuilderJaxp("questionnaires/dsm.xml" );
          quePages.addAll(dsmBuilder.build());
          this.questionnaire.initIterator();
        }
      }
      // Cleared for every group, so this branching runs only once, even when nothing was appended.
      this.firstPage = false;
    }
    
    if (this.questionnaire.hasMorePages()) 
    {
      //save answers of the current page
      this.questionnaire.addAnswer(currentPage.getAnswers());
        //remove page and add next
        this.pagePanel.remove(currentPage);
        
        // nextPage() is reached only after hasMorePages() returned true.
        this.pagePanel.add(this.questionnaire.nextPage());
        this.pagePanel.setAlignmentX(LEFT_ALIGNMENT);
        this.pagePanel.setAlignmentY(TOP_ALIGNMENT);

        QuestionPagePanel page = (QuestionPagePanel)this.pagePanel.getComponent(0);
        this.validate();
        page.setMaximumSize(new Dimension(800, Integer.MAX_VALUE));
        page.setAlignmentX(LEFT_ALIGNMENT);
        page.setAlignmentY(TOP_ALIGNMENT);
        page.repaint();
        page.validate();
        this.validate();
        this.repaint();
        // pack() shrinks the frame to its preferred size, so the maximized state is set again
        // right after it.
        this.pack();
        this.setExtendedState(JFrame.MAXIMIZED_BOTH);
        this.pagePanel.repaint();
        this.mainPanel.repaint();
        //scroll to top of display
        JScrollBar vertBar =  this.pageScrollPane.getVerticalScrollBar();
        JScrollBar horBar =  this.pageScrollPane.getHorizontalScrollBar();
        vertBar.setValue(vertBar.getMinimum());
        horBar.setValue(horBar.getMinimum());
    } 
    else 
    {
      // The last page's answers are saved here. Once dispose() runs, isShowing() turns false,
      // which ends the wait loop in MainQuestionnaireApp.
      this.questionnaire.addAnswer(currentPage.getAnswers());
      JOptionPane.showMessageDialog(this, "Vielen Dank! Weiter geht es mit den Experimenten.");
      this.dispose();
    }
    
  }

  private void nextButtonKeyPressed(java.awt.event.KeyEvent evt)
  {
    // Experimenter skip survey
    if ( evt.isControlDown() && evt.isAltDown())
    {
      // Saves the current page as it stands, even with unanswered questions, and closes without
      // the thank-you dialog or the first-page branching.
      QuestionPagePanel currentPage = (QuestionPagePanel)this.pagePanel.getComponent(0);
      this.questionnaire.addAnswer(currentPage.getAnswers());
      this.dispose();
      return;
    }
    
  }
  public Questionnaire getQuestionnaire()
  {
    return this.questionnaire;    
  }
}
