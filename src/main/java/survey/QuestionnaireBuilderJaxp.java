/*
 * Parses one questionnaire XML file into a DOM in the constructor and turns it into Swing question
 * pages in build(). build() first strips whitespace-only text nodes. It then collects every
 * answerscale element into a map of answer buttons keyed by an attribute value, and after that
 * makes one QuestionPagePanel per page element. Each child of a page becomes either a question
 * panel, chosen by its type attribute and filled with copies of the named scale's buttons, or an
 * instruction panel. Values are read through NodeContent, and underscores and bracket markers in
 * texts are turned into HTML.
 */
package survey;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class QuestionnaireBuilderJaxp 
{
  /**
   * Maps a scale ID to its template buttons. buildAnswerScales() fills it and buildQuestionItem()
   * reads it, so it must be filled first.
   */
  private HashMap<String, LinkedList<AnswerButton>> answerScaleMap;
  private Document doc;
  private Element root;
  private String filename;
  public QuestionnaireBuilderJaxp(String filename)
  {
  this.filename = filename;
  this.answerScaleMap = new HashMap<String, LinkedList<AnswerButton>>();
  try {
      // A relative filename resolves against the working directory.
      String uri = new File(filename).toURI().toString();

      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance ();
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder builder = factory.newDocumentBuilder ();

      // If setup or parsing throws, the stack trace is printed and doc stays null, so build() then
      // throws NullPointerException.
      this.doc = builder.parse (uri);
  } 
  catch (Exception e) 
  {
    e.printStackTrace ();
  }
  }

  /**
   * Builds one question page panel for each "page" element of the file.
   */
  public LinkedList<QuestionPagePanel> build() 
  {
  // root is set here rather than in the constructor, and buildAnswerScales() reads it.
  this.root = this.doc.getDocumentElement();
  // Without this step, the indentation between elements would remain as child nodes, and each one
  // would be built as an extra page item.
  removeWhitespaceNodes(root);

  // Scales must exist before pages are built, since every question looks up its scale by name.
  buildAnswerScales();

  //check tag "instr" else "question"
  NodeList pages = root.getElementsByTagName("page");
  LinkedList<QuestionPagePanel> pagePanels = new LinkedList<QuestionPagePanel>();
  // getElementsByTagName returns page elements at any depth in document order, so the page order
  // follows the file.
  for (int p = 0; p < pages.getLength(); p++) 
  {
    Node aPage = pages.item(p);
    NodeList aPageList = aPage.getChildNodes();
    pagePanels.add(buildPages(aPageList));
  }
  
  return pagePanels;
  }


  private static void removeWhitespaceNodes (Element e) 
  {
    NodeList children = e.getChildNodes();
    // Walks backwards because the NodeList is live: removing a child shifts later indices, and a
    // forward loop would skip the node after each removal.
    for (int i = children.getLength() - 1; i >= 0; i--) 
    {
      Node child = children.item(i);
      // Only text that is empty after trim() is removed. Text with other characters stays and
      // later becomes an item of its own.
      if (child instanceof Text &&
         ((Text) child).getData().trim().length() == 0) 
      {
        e.removeChild(child);
      }
      else if (child instanceof Element) 
      {
        removeWhitespaceNodes((Element) child);
      }
    }
  }
  
  private void buildAnswerScales()
  {
        
  //construct answer scales
  NodeList answerScaleElements = this.root.getElementsByTagName("answerscale"); 
  for ( int i = 0; i < answerScaleElements.getLength(); i++ )
  {
    Node answerScale = answerScaleElements.item(i);
    NodeList answerElements = answerScale.getChildNodes();
        
    //I assume each node has only one attribute -> update to NamedNodeMap 
    Attr scaleAttribute = (Attr) answerScale.getAttributes().item(0);
    System.out.print("NODE: " + answerScale.getNodeName());        
    System.out.println(" NAME: " + scaleAttribute.getName() + " VALUE: " + scaleAttribute.getValue());
        
    // The key is the value of whichever attribute the map lists first, whatever its name. A later
    // scale with the same value replaces the earlier one.
    String scaleID = scaleAttribute.getValue();
    LinkedList<AnswerButton> answerButtons = new LinkedList<AnswerButton>();
        
    //construct buttons for each answer
    for ( int j = 0; j < answerElements.getLength(); j++)
    {
    // Every remaining child of the scale becomes a button, using its id attribute and its full
    // text content.
    Node iAnswer = answerElements.item(j); 
    
    System.out.println("NODE: "+iAnswer.getNodeName()+" id: "+getAttributes(iAnswer).id+" TEXT: "+ getAttributes(iAnswer).TEXT);
    String answerStr = getAttributes(iAnswer).TEXT;
    // Example: the text "very_often" becomes <html><h3 align="center">very<br/>often</h3></html>,
    // centred on two lines.
    answerStr = "<html><h3 align=\"center\">" + answerStr.replaceAll("_", "<br/>") + "</h3></html>"; 
    answerButtons.add(new AnswerButton(getAttributes(iAnswer).id, answerStr ));
    
    }
        
    this.answerScaleMap.put(scaleID, answerButtons);
  }
  }
  
  /**
   * Builds a fresh NodeContent on every call, so callers that ask once per field re-read the node
   * each time. TEXT is the combined text of the node and all its descendants. Only the attributes
   * answers, id, text and type are kept; others are ignored and absent ones stay null. Default is
   * never set here.
   */
  private NodeContent getAttributes(Node iAnswer) throws DOMException 
  {
    NamedNodeMap attrs = iAnswer.getAttributes();
    NodeContent node = new NodeContent();
    if (iAnswer.getTextContent()!=null) 
    {
      node.TEXT = iAnswer.getTextContent(); 
    }
    for(int k = 0; k < attrs.getLength(); k++)
    {
      Attr attribute = (Attr) attrs.item(k);
      if( attribute.getName().equals("answers")) node.answers = attribute.getValue();
      if( attribute.getName().equals("id") )  node.id = attribute.getValue();
      if( attribute.getName().equals("text") ) node.text = attribute.getValue();
      if( attribute.getName().equals("type") ) node.type = attribute.getValue();    

    }
    return node;
  }

  /**
   * Each child node of the page becomes one item, in order, with no filtering by node type.
   */
  private QuestionPagePanel buildPages(NodeList aPageList)
  {
    LinkedList<QuestionnaireItemPanel> questionList = new LinkedList<QuestionnaireItemPanel>();
    for ( int i = 0; i < aPageList.getLength(); i++ )
    {       
      questionList.add(buildQuestionnaireItem(aPageList.item(i)));
    }
    return new QuestionPagePanel(questionList);
  }

  private QuestionnaireItemPanel buildQuestionnaireItem(Node item)
  {
    // Any node not named question is built as an instruction panel.
    if ( item.getNodeName().equals("question") )
    {
      return buildQuestionItem(item);
    }
    else
    {
      return buildInstructionPanel(item); 
    }
  }

  private InstructionPanel buildInstructionPanel(Node instr)
  {
    System.out.println("NODE: "+instr.getNodeName()+" TEXT: "+ getAttributes(instr).TEXT);
    String instrStr = getAttributes(instr).TEXT;
    // The backslashes are needed because the opening and closing brackets, parentheses and braces
    // are regex metacharacters in replaceAll. Example: "Read (all)_[now]" becomes "Read
    // <b>all</b><br/><i>now</i>".
    instrStr = instrStr.replaceAll("\\[", "<i>");
    instrStr = instrStr.replaceAll("\\]", "</i>");
    instrStr = instrStr.replaceAll("\\(", "<b>");
    instrStr = instrStr.replaceAll("\\)", "</b>");
    instrStr = instrStr.replaceAll("\\{", "<u>");
    instrStr = instrStr.replaceAll("\\}", "</u>");
    instrStr = instrStr.replaceAll("_",   "<br/>");
    
    //instruction panel get only text 
    return new InstructionPanel("", "<html><h2>" + instrStr + "</h2></html>");
  }

  private QuestionnaireItemPanel buildQuestionItem(Node question)
  {
    System.out.println("NODE: "+question.getNodeName()+" answers: "+ getAttributes(question).answers+" text: "+ getAttributes(question).text);

    String id = getAttributes(question).id;
    String type = getAttributes(question).type; 
    String answers = getAttributes(question).answers;
    // The underscore replacement runs after wrapping. The tags contain no underscores, so only the
    // question text changes.
    String text = "<html><h2>" + getAttributes(question).text + "</h2></html>";
    text = text.replaceAll("_", "<br/>");
    LinkedList<AnswerButton> answerButtons = new LinkedList<AnswerButton>();
    // free, date and time answers get no buttons. Any other value must name a loaded scale;
    // otherwise get() returns null and the loop throws NullPointerException. A missing answers or
    // type attribute also throws, because equals is then called on null.
    if (!answers.equals("free") && !answers.equals("date") && !answers.equals("time") )
    {
      // Each copy takes the ID and text of a template button, so the templates in answerScaleMap
      // are never handed to a panel.
      for(AnswerButton aButton : this.answerScaleMap.get(answers) )
      {
        //each question gets its own copies of the scale buttons
        answerButtons.add(new AnswerButton( aButton.getAnswerID(), aButton.getText()  ));
      }
    }
    // Any type other than the three mc_ values gives a FreetextPanel. Its default comes from the
    // Default field, which getAttributes() never fills, so that default is null.
    if(type.equals("mc_horizontal") )
    {
      return new MultipleChoiceHorizontalPanel(id, text, answerButtons );
    }
    else if(type.equals("mc_vertical") )
    { 
      return new MultipleChoiceVerticalPanel(id, text, answerButtons ); 
    }
    else if(type.equals("mc_checkbox") )
    { 
      return new MultipleChoiceCheckboxPanel(id, text, answerButtons ); 
    }
    else
    {
      return new FreetextPanel(id, text, getAttributes(question).Default );
    }       
  }
}
