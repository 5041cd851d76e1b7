/*
 * Turns questionnaire XML files into one Questionnaire for the held session, building each file's
 * pages and concatenating them in list order. The start questionnaire picks its files by subject
 * group from a questionnaires folder beside the code's location. The other two methods use the
 * paths exactly as given.
 */
package survey;

import java.io.File;
import java.net.URI;
import java.util.LinkedList;

public class QuestionnaireFactory
{

  private Session session;
  
  public QuestionnaireFactory(Session session)
  {
    this.session = session;
  }
  
  public Questionnaire getStartQuestionnaire()
  {
	  LinkedList<String> qFiles = new LinkedList<String>();
	  	// get base path to jar file questionnaire files
	    File jarf = new File(URI.create(QuestionnaireFactory.class.getProtectionDomain().getCodeSource().getLocation().toString()));
	    // jarf is the location the class was loaded from, a jar file or class directory. Its
	    // parent folder anchors the paths, so they do not depend on the working directory.
	    String baseDir = jarf.getParent();
	  
	  switch(this.session.getSubjectGroup())
	  {
	  	// SPIELER gets two files, spielverhalten pages before gus pages. Any group not listed
	  	// leaves the list empty, which gives a Questionnaire with no pages.
	  	case SPIELER:
	  	qFiles.add(baseDir + "/questionnaires/spielverhalten.xml");
	  	qFiles.add(baseDir + "/questionnaires/gus.xml");
	  	break;
	  	
	  	case  RAUCHER:
	  	qFiles.add(baseDir +"/questionnaires/rauchverhalten.xml");
	  	break;
	  	
	  	case KG:
	  	qFiles.add(baseDir +"/questionnaires/rauchspielverhalten.xml");
	  	
	  	 break;
	  	default:
      	break;
	  	
	  }
	  
	  LinkedList<QuestionPagePanel> questionnaireList = new LinkedList<QuestionPagePanel>();
	  
	  for(String f : qFiles)
	  {
		  QuestionnaireBuilderJaxp qBuilder = new QuestionnaireBuilderJaxp(f);
		  questionnaireList.addAll(qBuilder.build());
	  }
	  
	  return new Questionnaire(questionnaireList, session);
  }
  
  public Questionnaire getQuestionnaire(String fname)
  {
	  LinkedList<QuestionPagePanel> questionnaireList = new LinkedList<QuestionPagePanel>();
	  // A relative fname resolves against the working directory, as in MainQuestionnaireApp.
	  QuestionnaireBuilderJaxp qBuilder = new QuestionnaireBuilderJaxp(fname);
      questionnaireList.addAll(qBuilder.build());
      	  	    
	  return new Questionnaire(questionnaireList, session);
  }
  
  public Questionnaire getQuestionnaire(LinkedList<String> qlist)
  {
	  LinkedList<QuestionPagePanel> questionnaireList = new LinkedList<QuestionPagePanel>();
	  
	  for(String f : qlist)
	  {
		  QuestionnaireBuilderJaxp qBuilder = new QuestionnaireBuilderJaxp(f);
		  questionnaireList.addAll(qBuilder.build());
	  }
	  
	  return new Questionnaire(questionnaireList, session);
  }
}
