/**
 * Stand-in for the Vserv ad SDK's resume and exit screens, which no registry serves. It shows no
 * ad: at a resume it hands back to VSERV_BCI_orgApp_Start_001, at the end it ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000
{
	private final OstraJazda midlet;

	public VSERV_BCI_CLASS_000(OstraJazda midlet)
	{
		this.midlet = midlet;
	}

	public void showAtStart()
	{
		midlet.VSERV_BCI_orgApp_Start_001();
	}

	public void showAtEnd()
	{
		midlet.notifyDestroyed();
	}
}
