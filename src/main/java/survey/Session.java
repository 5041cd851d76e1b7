/*
 * Holds one subject's session data: IDs, group and the list of experiments still to run. A new
 * session takes all of these directly. A continued session rebuilds them from a session file whose
 * name carries the IDs and whose lines name finished experiments. Its list then holds the
 * unfinished ones from a fixed set of eight, in random order.
 */
package survey;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

public class Session
{

	private static String[] exp = {"axcpt", "cgt", "cools","gonogo", "itchoice", "simon", "ssrt", "stroop"};
	private File sessionFile;
	private ArrayList<String> experimentList;	// (of unfinished experiments)
	private String subjectID;
	private SubjectGroup groupID;
	private String sessionID;
	private boolean continueSession;
	
	
	public Session(String subjectID, SubjectGroup groupID, String sessionID, ArrayList<String> experimentList)
	{
		this.subjectID = subjectID;
		this.groupID = groupID;
		this.sessionID = sessionID;
		this.experimentList = experimentList;
		this.continueSession = false;
	}
	
	
	public Session(File sessionFile)
	{
		this.sessionFile = sessionFile;
		// The name is split on "_". Part 0 is the subject ID; part 1 must match a SubjectGroup
		// constant exactly, or valueOf throws; part 2 loses its first seven characters. Fewer than
		// three parts, or a third part shorter than seven characters, throws.
		String [] fname = sessionFile.getName().split("_");
		this.subjectID = fname[0];
		this.groupID = SubjectGroup.valueOf(fname[1]);
		this.sessionID = fname[2].substring(7);
		this.experimentList = getMissingTasks();
		Collections.shuffle(this.experimentList);
		this.continueSession = true;
	} 

	private ArrayList<String> getMissingTasks()
	{
		ArrayList<String> missList = new ArrayList<String>();
		
		ArrayList<String> expres = new ArrayList<String>();
		// The session file names the experiments already done, one a line.
		try
		{
			// Lines are trimmed before matching, so surrounding spaces do not hide a finished
			// task. If reading fails, all eight experiments count as missing.
			for (String line : Files.readAllLines(sessionFile.toPath()))
			{
				expres.add(line.trim());
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		for (String e : exp)
		{
			if (!expres.contains(e))
			{
				missList.add(e);
			}
		}
		return missList;
	}

	public void setSessionFile(String f)
	{
		sessionFile = new File(f);
	}
	
	public String getSubjectID()
	{
		return subjectID;
	}
	
	public SubjectGroup getSubjectGroup()
	{
		return groupID;
	}
	
	public String getSessionID()
	{
		return this.sessionID;
	}
	
	public ArrayList<String> getExperimentList()
	{
		return experimentList;
	}
	
	public String[] getTasks()
	{
		return experimentList.toArray(new String[0]);
	}
	
	public String getSessionFileName()
	{
		return sessionFile == null ? null : sessionFile.getPath();
	}
	
	public boolean sessionContinued()
	{
		return continueSession;
	}
	
	public void setExperimentList(ArrayList<String> expList)
	{
		this.experimentList = expList;
	}
		
}
