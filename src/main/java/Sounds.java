/*
 * Wraps one static MIDI Player shared by every Sounds instance, so a tune started from any screen
 * replaces the one playing.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

class Sounds
{
	public static Player player;

	void playSound(String filePath, int loop) 
	{
		if(player!=null) {player.close(); player=null;}
		try
		{		
			player = Manager.createPlayer(getClass().getResourceAsStream("/"+filePath+".mid"),"audio/midi");
			// A loop of 0 plays the tune once; any other value asks for 255 repeats.
			if(loop==0)	player.setLoopCount(1);else player.setLoopCount(255);
			player.realize();player.prefetch();player.start();}
		catch(IOException e){}catch(MediaException e){}
	}

	static void stopSound()
	{
		try
		{
			while(player != null)
			{player.stop(); player.deallocate(); player.close(); player=null; }}catch(MediaException e){}}
}
