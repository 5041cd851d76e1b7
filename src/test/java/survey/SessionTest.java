/*
 * Reads a session from a file: the file name gives the subject id, group and session number, and
 * each line names an experiment already done, which is then left out of the remaining tasks.
 */
package survey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SessionTest
{
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  @Test
  public void sessionFileGivesIdsAndMissingExperiments() throws Exception
  {
    // "17_KG_session3_x" is expected to give subject 17, group KG and session 3.
    File file = dir.newFile("17_KG_session3_x");
    // The spaces around " stroop " are expected to be ignored, so stroop counts as done.
    Files.write(file.toPath(), Arrays.asList("cgt", " stroop "));
    Session session = new Session(file);
    assertEquals("17", session.getSubjectID());
    assertEquals(SubjectGroup.KG, session.getSubjectGroup());
    assertEquals("3", session.getSessionID());
    assertTrue(session.sessionContinued());
    ArrayList<String> tasks = new ArrayList<String>(Arrays.asList(session.getTasks()));
    Collections.sort(tasks);
    assertEquals(Arrays.asList("axcpt", "cools", "gonogo", "itchoice", "simon", "ssrt"), tasks);

    // A file that can't be read counts as no experiment done.
    String[] all = new Session(new File(dir.getRoot(), "5_RAUCHER_session1_x")).getTasks();
    // A file that was never created gives all eight experiments, sorted here for comparison.
    Arrays.sort(all);
    assertArrayEquals(new String[] {"axcpt", "cgt", "cools", "gonogo", "itchoice", "simon", "ssrt", "stroop"}, all);
  }
}
