package survey;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The pages of a session's questionnaire, walked through one at a time, and the answers given on
 * each page, in the order they were stored.
 */
public class Questionnaire
{
  private LinkedList<QuestionPagePanel> questionPageList;
  private Session session;
  private Iterator<QuestionPagePanel> pageIterator;
  private LinkedList<LinkedList<String[]>> answers;

  public Questionnaire(LinkedList<QuestionPagePanel> questionPageList, Session session)
  {
    this.questionPageList = questionPageList;
    this.session = session;
    this.answers = new LinkedList<LinkedList<String[]>>();
    initIterator();
  }

  /**
   * The list itself, not a copy; call initIterator after changing it.
   */
  public LinkedList<QuestionPagePanel> getQuestionPageList()
  {
    return this.questionPageList;
  }

  /**
   * Starts again at the head of the page list.
   */
  public void initIterator()
  {
    this.pageIterator = questionPageList.iterator();
  }

  public QuestionPagePanel nextPage()
  {
    return pageIterator.next();
  }

  public boolean hasMorePages()
  {
    return pageIterator.hasNext();
  }

  public void addAnswer(LinkedList<String[]> pageAnswers)
  {
    this.answers.add(pageAnswers);
  }

  public LinkedList<LinkedList<String[]>> getAnswers()
  {
    return this.answers;
  }

  public Session getSession()
  {
    return this.session;
  }
}
