import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Vserv ad SDK's start manager, which no registry serves. It shows no ad and
 * hands the start straight back to the game's own start, VSERV_BCI_orgApp_Start_000.
 */
public class VservManager
{
	private final MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config)
	{
		this.midlet = midlet;
	}

	public void showAtStart()
	{
		((OstraJazda) midlet).VSERV_BCI_orgApp_Start_000();
	}
}
