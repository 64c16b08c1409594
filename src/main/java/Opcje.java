/*
 * Options canvas with three entries: sound on or off, vibration on or off, and a two-step reset of
 * both high score tables. paint copies the current sound and vibration settings into dzwiek and
 * wibracja, and keyPressed flips whichever setting that copy shows. reset = 1 turns the screen
 * into a yes/no prompt and blocks up and down.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class Opcje extends GameCanvas
{
	private final OstraJazda game;
	private Menu menu;
	private Gra gra;
	Image image;
	Image stripeImage;
	Sounds sounds = new Sounds();
	int opcja = 1;
	int reset = 0;
	/**
	 * Copies made by the last paint; keyPressed toggles from these rather than reading Settings
	 * again.
	 */
	boolean dzwiek;
	boolean wibracja;


	public void keyPressed(int keyCode)
	{
		int gameAction = getGameAction(keyCode);
		if(keyCode == -22 | keyCode == KEY_NUM5 | gameAction == FIRE)
		{
			if(opcja == 1)
			{
				// Turning sound on restarts the looping music at once; turning it off stops the
				// player shared through Sounds.
				if(dzwiek){Settings.setUseSound(false);sounds.stopSound();}
				else {Settings.setUseSound(true);sounds.stopSound();sounds.playSound("music", 1);}
			}

			if(opcja == 2){
				if(wibracja)Settings.setUseVibration(false);
				else Settings.setUseVibration(true);
			}

			// The first select only raises the prompt; a second select while the prompt is up
			// zeroes both scores and clears it.
			if(opcja == 3){if(reset == 0)
			{
				reset = 1;
				repaint();
			}
			else{Highscore.setHighScore(0);
				Highscore2.setHighScore(0);
				reset = 0;
				repaint();
			}}repaint();
		}

		if(keyCode == -21)
		{
			// In the prompt the left soft key answers No; otherwise it returns to the menu and
			// keeps opcja for the next visit.
			if(reset == 0)
			{Display.getDisplay(game).setCurrent(menu);}
			else {reset = 0;repaint();}
		}

		// Up and down wrap between 1 and 3 and are ignored while the prompt is shown.
		if(gameAction == UP & reset == 0)
		{
			if(opcja > 1)
			{opcja-=1;}
			else opcja = 3;repaint();
		}
		if(gameAction == DOWN & reset == 0){if(opcja < 3)opcja+=1;else opcja = 1;repaint();}
	}

	public Opcje(OstraJazda game,Menu obj)
	{
		super(false);
		setFullScreenMode(true);
		this.game = game;
		menu = obj;
		try{stripeImage = Image.createImage("/stripe.png");}catch (IOException e) {}
		repaint();
	}

	protected void showNotify(){repaint();}

	public void paint(Graphics g)
	{
		dzwiek =  Settings.getUseSound();
		wibracja = Settings.getUseVibration();

		int xx = 0;
		int width = 128;
		int height = 116;

		int X = width/2;
		int Y = height/2;
		Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

		int topCenter = Graphics.HCENTER | Graphics.TOP;
		int bottomLeft = Graphics.LEFT | Graphics.BOTTOM;
		int bottomRight = Graphics.RIGHT | Graphics.BOTTOM;

		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);	

		g.setColor(0xFF0000);
		// Stripes are drawn 16 pixels apart, one pixel below each entry's text top, and none are
		// drawn during the prompt.
		if(opcja == 1 & reset == 0){g.drawImage(stripeImage, X, (Y - 14 - 15) +3, topCenter);}
		if(opcja == 2 & reset == 0){g.drawImage(stripeImage, X, (Y + 2 - 15) +3, topCenter);}
		if(opcja == 3 & reset == 0){g.drawImage(stripeImage, X, (Y + 18 - 15) +3, topCenter);}

		g.setFont(smallFont);	
		g.drawString("Options:", X, (Y - 31 - 15), topCenter);

		if(reset == 0)
		{
			g.setColor(0xE8EEFF);
			if(opcja == 1){g.setColor(0xffffff);}
			if(dzwiek)g.drawString("Sounds   (*) ", X, (Y - 12 - 15), topCenter);
			else g.drawString("Sounds   ( )", X, (Y - 12 - 15), topCenter);

			g.setColor(0xE8EEFF);
			if(opcja == 2){g.setColor(0xffffff);}
			if(wibracja)g.drawString("Vibration (*)", X, (Y +4 - 15), topCenter);
			else g.drawString("Vibration ( )", X, (Y +4 - 15), topCenter);
			
			
			if(opcja == 3){g.setColor(0xffffff);}else{g.setColor(0xe8eeff);}
			g.drawString("Reset scores", X, (Y + 20 - 15), topCenter);	
		}
		else {
			g.setColor(0xe8eeff);
			g.drawString("Reset scores?", X, (Y + 4 - 15), topCenter);}
		g.setColor(0xE8EEFF);	
		// The soft key labels swap with the mode: Back and Select for the list, No on the left and
		// Yes on the right for the prompt, matching how -21 and -22 are handled in keyPressed.
		if(reset == 0){g.drawString("Select", (X * 2 - 3), (Y * 2 ) - 3, bottomRight );}
		else{g.drawString("No", 3, (Y * 2 ) - 3, bottomLeft );}

		if(reset == 0){g.drawString("Back", xx + 3, (Y * 2 ) - 5, bottomLeft );}
		else{ g.drawString("Yes", (X * 2 - 3), (Y * 2 ) - 3, bottomRight ); }	
	}

}
