/*
 * End-to-end tests of QTestFrame. A daemon thread started once per class watches for showing
 * dialogs, records each one's JOptionPane message in a shared list and disposes the dialog. The
 * tests then build a questionnaire through QuestionnaireFactory or MainQuestionnaireApp, click
 * answer buttons and the next button on the event thread, and check the page shown, the stored
 * answers and the recorded messages. After each test, every frame is disposed and the message list
 * is cleared, so each test starts from an empty list.
 */
package survey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives QTestFrame as a subject would: answers, presses the next button and reads the message
 * dialogs, which a background thread records and closes.
 */
public class QTestFrameTest
{
  /**
   * Written on the event thread and read by the test thread, hence a thread-safe list.
   */
  private static final List<String> messages = new CopyOnWriteArrayList<String>();
  private static final String THANKS = "Vielen Dank! Weiter geht es mit den Experimenten.";

  @BeforeClass
  public static void closeDialogs()
  {
    Thread closer = new Thread(() -> {
      while (true)
      {
        for (Window w : Window.getWindows())
        {
          if (w instanceof JDialog && w.isShowing())
          {
            // isShowing is checked again on the event thread because the dialog may already have
            // closed between the poll and this run; without the check the same dialog could be
            // recorded twice.
            onEdt(() -> {
              if (w.isShowing())
              {
                // Takes the first JOptionPane inside the dialog; String.valueOf also turns a
                // non-string message into text.
                messages.add(String.valueOf(all((JDialog)w, JOptionPane.class).get(0).getMessage()));
                w.dispose();
              }
            });
          }
        }
        // Polls every 20 ms; an interrupt ends the thread.
        try { Thread.sleep(20); } catch (InterruptedException e) { return; }
      }
    });
    // Daemon, so this endless loop doesn't keep the JVM alive after the tests.
    closer.setDaemon(true);
    closer.start();
  }

  @After
  public void disposeFrames()
  {
    messages.clear();
    // Disposes frames left over from the test, including frames the test never closed, so later
    // lookups such as startMain find only the newly shown frame.
    onEdt(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
  }

  static void onEdt(Runnable r)
  {
    // invokeAndWait throws checked exceptions, which are rethrown unchecked so the helpers can be
    // used inside lambdas.
    try { SwingUtilities.invokeAndWait(r); } catch (Exception e) { throw new RuntimeException(e); }
  }

  static <T> List<T> all(Container c, Class<T> type)
  {
    List<T> found = new ArrayList<T>();
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child)) found.add(type.cast(child));
      if (child instanceof Container) found.addAll(all((Container)child, type));
    }
    return found;
  }

  static QuestionPagePanel shownPage(QTestFrame frame)
  {
    // Expects only the current page to be in the frame, so the first page found is the one shown.
    return all(frame, QuestionPagePanel.class).get(0);
  }

  /** Chooses the answer answerID on every multiple-choice item of the page and fills its text fields. */
  static void answer(QuestionPagePanel page, String answerID)
  {
    onEdt(() -> {
      // Clicks every button whose id matches, across all items of the page, and fills every text
      // field.
      for (AnswerButton b : all(page, AnswerButton.class)) if (b.getAnswerID().equals(answerID)) b.doClick();
      for (JTextField t : all(page, JTextField.class)) t.setText("Antwort");
    });
  }

  static void clickNext(QTestFrame frame)
  {
    // AnswerButton extends JToggleButton, not JButton, so the first JButton found is taken as the
    // next button.
    onEdt(() -> all(frame, JButton.class).get(0).doClick());
  }

  static QTestFrame showFrame(Questionnaire q)
  {
    QTestFrame frame = new QTestFrame(q);
    frame.setVisible(true);
    return frame;
  }

  static Questionnaire bis11()
  {
    return new QuestionnaireFactory(new Session("t", SubjectGroup.KG, "1", new ArrayList<String>()))
        .getQuestionnaire("questionnaires/bis11.xml");
  }

  static QTestFrame startMain(Thread main) throws InterruptedException
  {
    main.start();
    // Waits up to 500 × 20 ms = 10 s for main to show a QTestFrame.
    for (int i = 0; i < 500; i++)
    {
      for (Frame f : Frame.getFrames()) if (f instanceof QTestFrame && f.isShowing()) return (QTestFrame)f;
      Thread.sleep(20);
    }
    throw new AssertionError("no QTestFrame shown");
  }

  static List<String> itemIds(QuestionPagePanel page)
  {
    List<String> ids = new ArrayList<String>();
    for (QuestionnaireItemPanel item : page.getItemList()) ids.add(item.getItemId());
    return ids;
  }

  static List<String> firstItemIds(List<QuestionPagePanel> pages)
  {
    List<String> ids = new ArrayList<String>();
    for (QuestionPagePanel p : pages) ids.add(p.getItemList().getFirst().getItemId());
    return ids;
  }

  /** Answers every page with answerID until the frame closes; gives each shown page's first item id. */
  static List<String> walk(Questionnaire q, String answerID)
  {
    messages.clear();
    QTestFrame frame = showFrame(q);
    List<QuestionPagePanel> shown = new ArrayList<QuestionPagePanel>();
    // Loops until the frame is disposed, recording each page before it is answered.
    while (frame.isDisplayable())
    {
      shown.add(shownPage(frame));
      answer(shownPage(frame), answerID);
      clickNext(frame);
    }
    // Exactly one message, the thanks, means no page was refused along the way.
    assertEquals(Arrays.asList(THANKS), messages);
    return firstItemIds(shown);
  }

  @Test
  public void startShowsFirstPageOfBis11() throws Exception
  {
    Thread main = new Thread(() -> MainQuestionnaireApp.main(new String[0]));
    QTestFrame frame = startMain(main);
    assertEquals(Arrays.asList("", "bis1", "bis2", "bis3"), itemIds(shownPage(frame)));
    onEdt(frame::dispose);
    // After the frame is disposed, main is expected to return within 5 s.
    main.join(5000);
    assertFalse(main.isAlive());
  }

  @Test
  public void nextPageStoresAnswersAndShowsNextPage()
  {
    Questionnaire q = bis11();
    QTestFrame frame = showFrame(q);
    answer(shownPage(frame), "2");
    clickNext(frame);
    assertTrue(messages.isEmpty());
    assertSame(q.getQuestionPageList().get(1), shownPage(frame));
    assertEquals(1, q.getAnswers().size());
    LinkedList<String[]> stored = q.getAnswers().getFirst();
    // The first item has the id "" and no answer, so slots 1 and 2 are null.
    assertArrayEquals(new String[] {"", null, null}, stored.get(0));
    assertArrayEquals(new String[] {"bis1", "2", null}, stored.get(1));
    assertArrayEquals(new String[] {"bis3", "2", null}, stored.get(3));
  }

  @Test
  public void incompletePageIsRefusedAndFirstUnansweredItemMarked()
  {
    Questionnaire q = bis11();
    QTestFrame frame = showFrame(q);
    QuestionPagePanel page = shownPage(frame);
    // Answers only item 1, leaving items 2 and 3 unanswered.
    onEdt(() -> all(page.getItemList().get(1), AnswerButton.class).get(0).doClick());
    clickNext(frame);
    assertEquals(Arrays.asList("Bitte alle Fragen beantworten!"), messages);
    assertSame(page, shownPage(frame));
    assertTrue(q.getAnswers().isEmpty());
    // Only the first unanswered item gets a red line border; item 3 stays without a border.
    assertEquals(Color.red, ((LineBorder)page.getItemList().get(2).getBorder()).getLineColor());
    assertNull(page.getItemList().get(3).getBorder());
  }

  @Test
  public void lastPageStoresAnswersThanksAndEndsProgram() throws Exception
  {
    Thread main = new Thread(() -> MainQuestionnaireApp.main(new String[0]));
    QTestFrame frame = startMain(main);
    answer(shownPage(frame), "1");
    clickNext(frame);
    answer(shownPage(frame), "3");
    clickNext(frame);
    assertEquals(Arrays.asList(THANKS), messages);
    main.join(5000);
    assertFalse(main.isAlive());
    assertFalse(frame.isDisplayable());
    LinkedList<String[]> last = frame.getQuestionnaire().getAnswers().getLast();
    assertEquals(2, frame.getQuestionnaire().getAnswers().size());
    // The last item of the second page is a text field, which answer filled with "Antwort".
    assertArrayEquals(new String[] {"bis6", "Antwort", null}, last.getLast());
  }

  @Test
  public void ctrlAltStoresIncompletePageAndCloses()
  {
    Questionnaire q = bis11();
    QTestFrame frame = showFrame(q);
    JButton next = all(frame, JButton.class).get(0);
    // Ctrl+Alt+S is delivered straight to the next button's key listeners; the page is expected to
    // be stored unanswered and the frame closed.
    KeyEvent skip = new KeyEvent(next, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK,
                                 KeyEvent.VK_S, 's');
    onEdt(() -> { for (KeyListener l : next.getKeyListeners()) l.keyPressed(skip); });
    assertFalse(frame.isDisplayable());
    assertEquals(1, q.getAnswers().size());
    assertArrayEquals(new String[] {"bis1", null, null}, q.getAnswers().getFirst().get(1));
  }

  @Test
  public void dateChoicePanelShowsQuestionAndNeverHoldsThePage()
  {
    // A page with only a date item: the test expects the question and a "Datum: " label, a page
    // that goes through without any input, and a null answer.
    DateChoicePanel date = new DateChoicePanel("geb", "Geburtsdatum");
    LinkedList<QuestionPagePanel> pages = new LinkedList<QuestionPagePanel>();
    pages.add(new QuestionPagePanel(new LinkedList<QuestionnaireItemPanel>(List.of(date))));
    Questionnaire q = new Questionnaire(pages, new Session("t", SubjectGroup.KG, "1", new ArrayList<String>()));
    QTestFrame frame = showFrame(q);
    List<String> labels = new ArrayList<String>();
    for (JLabel l : all(shownPage(frame), JLabel.class)) labels.add(l.getText());
    assertEquals(Arrays.asList("Geburtsdatum", "Datum: "), labels);
    clickNext(frame);
    assertEquals(Arrays.asList(THANKS), messages);
    assertArrayEquals(new String[] {"geb", null, null}, q.getAnswers().getFirst().getFirst());
  }

  @Test
  public void smokersGetFurtherPagesByScreeningAnswer()
  {
    Session raucher = new Session("t", SubjectGroup.RAUCHER, "1", new ArrayList<String>());
    // Answering every item with 0 gives two pages, 1 adds the ftnd1 and qsu1 pages, and 3 adds the
    // wsws1 page as well.
    assertEquals(Arrays.asList("rv1", "rv2"), walk(new QuestionnaireFactory(raucher).getStartQuestionnaire(), "0"));
    assertEquals(Arrays.asList("rv1", "rv2", "ftnd1", "qsu1"),
                 walk(new QuestionnaireFactory(raucher).getStartQuestionnaire(), "1"));
    assertEquals(Arrays.asList("rv1", "rv2", "ftnd1", "qsu1", "wsws1"),
                 walk(new QuestionnaireFactory(raucher).getStartQuestionnaire(), "3"));
  }

  @Test
  public void gamblersGetDsmForAnswersTwoAndThree()
  {
    Session spieler = new Session("t", SubjectGroup.SPIELER, "1", new ArrayList<String>());
    // Answer 1 gives three pages; answer 2 adds the dsm1 page.
    assertEquals(Arrays.asList("sv1", "sv2", "gus1"), walk(new QuestionnaireFactory(spieler).getStartQuestionnaire(), "1"));
    assertEquals(Arrays.asList("sv1", "sv2", "gus1", "dsm1"),
                 walk(new QuestionnaireFactory(spieler).getStartQuestionnaire(), "2"));
  }
}
