/*
 * MIDlet entry point. The first startApp builds a configuration table and passes it to a manager
 * that shows content at start, and later calls go to startMainApp instead. Pause, destroy and exit
 * all stop the shared sound player.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class OstraJazda extends MIDlet 
{
	static Hashtable configHashTable;
	static boolean isStartInstanceRunning;

	public void VSERV_BCI_orgApp_Start_001()	{}
	
	public void pauseApp(){Sounds.stopSound();}

	public void destroyApp(boolean unconditional){Sounds.stopSound();}

	void vibrate(int duration){Display.getDisplay(this).vibrate(duration);}

	void exitRequested(){destroyApp(false);new VSERV_BCI_CLASS_000(this).showAtEnd();}

	public void VSERV_BCI_orgApp_Start_000()
	{
		SplashScreen splash = new SplashScreen(this);
		Display.getDisplay(this).setCurrent(splash);
	}

	protected void startMainApp()	{
		new VSERV_BCI_CLASS_000(this).showAtStart();
	}

	public void constructorMainApp(){}	
	
	protected void startApp()
	{
		// The static flag lets only the first startApp call build the configuration.
		if ( isStartInstanceRunning ) 
		{
			startMainApp();	return;
		}
		isStartInstanceRunning = true;
		configHashTable = new Hashtable();	   
		configHashTable.put("showAt", "both");
		configHashTable.put("appId", "YOUR_APP_ID");
		configHashTable.put("viewMandatory", "true");

        new VservManager(this,configHashTable).showAtStart();
	}	
}
