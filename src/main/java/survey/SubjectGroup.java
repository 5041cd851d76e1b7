package survey;

/**
 * Group of a subject: control group, smokers or gamblers.
 */
public enum SubjectGroup
{
  KG, RAUCHER, SPIELER
}
