/*
 * Plain holder for one XML node's text content and recognised attributes.
 */
package survey;

public class NodeContent
{
  String id, type, answers, text, TEXT, Default;
}
