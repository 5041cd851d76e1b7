/*
 * Launches one questionnaire file in the full-screen survey frame for a fixed test session, then
 * keeps the main thread polling every 10 ms until the frame is disposed.
 */
package survey;

import java.util.ArrayList;

public class MainQuestionnaireApp
{
  public static void main(String[] args)
  {
	QuestionnaireFactory qFac = new QuestionnaireFactory(new Session("test", SubjectGroup.KG, "1", new ArrayList<String>()));
    Questionnaire qnaire = qFac.getQuestionnaire("questionnaires/bis11.xml");
    QTestFrame qf = new QTestFrame(qnaire);
    qf.setVisible(true);

    while(qf.isShowing()) 
    {
      try {   Thread.sleep(10);  }
      catch (InterruptedException ex) 	  {      ex.printStackTrace();   }
    }
  }
}
