/*
 * Main menu canvas with four views chosen by flags: the five-entry list (menu), high scores
 * (rekordy), the about text (autor) and an exit prompt (wyjscie). keyPressed either switches these
 * flags or hands the display to one of the three screens built in the constructor, each given this
 * Menu to return to. paint draws whichever view has its flag at 1.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class Menu extends GameCanvas
{
	private final OstraJazda game;


	SplashScreen splash = null;
	Sounds sounds = new Sounds();
	Trasa trasa = null;
	Opcje opcje = null;
	Instrukcje ins = null;


	Image image;
	Image stripeImage;

	/**
	 * Selected list entry, 1 to 5 in the order paint draws them.
	 */
	int opcja = 1;
	int stan_gry = 0;
	int autor = 0;
	int rekordy = 0;
	int wyjscie = 0;
	int menu = 1;
	int score = 0;
	int score2 = 0;


	/**
	 * Every key path leaves exactly one of menu, rekordy, autor and wyjscie at 1, so paint never
	 * draws two views at once.
	 */
	public void keyPressed(int keyCode)
	{
		int gameAction = getGameAction(keyCode);

		// & binds tighter than |, so the rekordy/autor test only limits fire. The right soft key
		// and key 5 always enter this block.
		if(keyCode == -22 | keyCode == KEY_NUM5 | gameAction == FIRE & rekordy == 0 & autor == 0)//menu
		{
			// Entries 1 to 3 only swap the displayed screen and leave the flags alone, so a screen
			// that sets this Menu current again shows the list.
			if(opcja == 1 & wyjscie == 0 )Display.getDisplay(game).setCurrent(trasa);
			if(opcja == 2 & wyjscie == 0 )Display.getDisplay(game).setCurrent(opcje);
			if(opcja == 3 & wyjscie == 0 )Display.getDisplay(game).setCurrent(ins);
			if(opcja == 4 & wyjscie == 0 ){rekordy = 1;menu = 0;autor=0;repaint();}
			if(opcja == 5 & wyjscie == 0 ){autor = 1;menu = 0;rekordy = 0;repaint();}
			// In the exit prompt the select keys confirm the exit, and opcja is ignored because
			// every entry test above needs wyjscie == 0.
			if(wyjscie == 1){game.exitRequested();}
		}

		// The left soft key opens or closes the exit prompt from the list; from the high score or
		// about view it goes back to the list.
		if(keyCode == -21)
		{
			if(rekordy == 0 & autor == 0)
			{
				if(wyjscie == 0){wyjscie = 1;menu = 0;repaint();}
				else {wyjscie = 0;menu = 1;repaint();}
			}
			else{menu = 1;rekordy = 0;autor=0;repaint();}
		}

		// Up and down act only on the list and wrap between 1 and 5.
		if(gameAction == UP & menu == 1){if(opcja > 1)opcja-=1;else opcja = 5;repaint();}
		if(gameAction == DOWN & menu == 1){if(opcja < 5)opcja+=1;else opcja = 1;repaint();}

	}

	public Menu(OstraJazda game)
	{
		super(false);
		setFullScreenMode(true);	
		// The sub-screens are built once and reused, so their fields, such as the entry
		// highlighted in Opcje, carry over between visits.
		trasa = new Trasa(game, this);
		opcje = new Opcje(game, this);
		ins = new Instrukcje(game, this);
		this.game = game;


		// Settings is read only here for the menu music; stopSound first closes any player already
		// open, and a loop value of 1 makes the tune repeat.
		if(Settings.getUseSound())
		{
			sounds.stopSound();
			sounds.playSound("music", 1);
		}

		try{stripeImage = Image.createImage("/stripe.png");}catch (IOException e) {}
		repaint();
	}

	protected void showNotify(){repaint();}

	public void paint(Graphics g)
	{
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

		g.setColor(0x000000);
		if(menu == 1)
		{
			// Entries are 16 pixels apart, with text tops at 11, 27, 43, 59 and 75 for Y = 58.
			// Each stripe is drawn one pixel below its entry's text top and before the text, so
			// the label sits on top of it.
			if(opcja == 1){g.drawImage(stripeImage, X, (Y - 34 - 15) +3, topCenter);}		
			if(opcja == 2){g.drawImage(stripeImage, X, (Y - 18 - 15) +3, topCenter);}
			if(opcja == 3){g.drawImage(stripeImage, X, (Y - 2 - 15) +3, topCenter);}
			if(opcja == 4){g.drawImage(stripeImage, X, (Y + 14 - 15) +3, topCenter);}
			if(opcja == 5){g.drawImage(stripeImage, X, (Y + 30 - 15) +3, topCenter);}

			g.setFont(smallFont);
			g.setColor(0xE8EEFF);	
			if(opcja == 1){g.setColor(0xffffff);}
			g.drawString("New game", X, (Y - 32 - 15), topCenter);
			g.setColor(0xE8EEFF);
			if(opcja == 2){g.setColor(0xffffff);}
			g.drawString("Options", X, (Y - (16) - 15), topCenter);

			g.setColor(0xE8EEFF);
			if(opcja == 3){g.setColor(0xffffff);}
			g.drawString("Instructions", X, (Y - 15), topCenter);

			g.setColor(0xE8EEFF);
			if(opcja == 4){g.setColor(0xffffff);}
			g.drawString("High scores", X, (Y + 16 - 15), topCenter);

			g.setColor(0xE8EEFF);
			if(opcja == 5){g.setColor(0xffffff);}
			g.drawString("About", X, (Y + 32 - 15), topCenter);

			g.setColor(0xE8EEFF);
			g.drawString("Exit", xx + 3, (Y * 2 ) - 3, bottomLeft );
			g.drawString("Select", (X * 2 - 3), (Y * 2 ) - 3, bottomRight );	
		}

		if(rekordy == 1)
		{
			// Both scores are read again on every paint of this view, so a reset made in Opcje
			// shows the next time the view is drawn.
			score = Highscore.getHighScore();
			score2 = Highscore2.getHighScore();
			g.setFont(smallFont);	
			g.setColor(0xFF0000);
			g.drawString("High scores:", X, (Y - 31 - 15), topCenter);
			g.setColor(0xE8EEFF);
			g.drawString("Day:  "+score+" km" ,X, (Y - 12 - 15), topCenter);	
			g.drawString("Night:  "+score2+" km" ,X, (Y + 4 - 15), topCenter);		
			g.setFont(smallFont);
			g.drawString("Back", xx + 3, (Y * 2 ) - 3, bottomLeft );	
		}

		if(autor == 1)
		{
			g.setFont(smallFont);
			g.setColor(0xFF0000);
			g.drawString("About:", X, (Y - 31 - 15), topCenter);
			g.setColor(0xE8EEFF);
			g.drawString("Street Duel", X, (Y - 12 - 3 - 15), topCenter);
			g.drawString("Version 1.0", X, (Y + 4 - 3 - 15), topCenter);
			g.drawString("\u00a9 Redline Studio 2005", X, (Y + 19 - 3 - 15), topCenter);
			g.drawString("redlinestudio.example", X, (Y + 36 - 3 - 15), topCenter);

			g.setFont(smallFont);
			g.drawString("Back", xx + 3, (Y * 2 ) - 3, bottomLeft );			
		}	

		if(wyjscie == 1)//exit
		{	
			g.setFont(smallFont);
			g.setColor(0xE8EEFF);
			g.drawString("Exit game?", X, (Y ), topCenter);
			g.drawString("No", xx + 5, (Y * 2 ) - 5, bottomLeft );
			g.drawString("Yes", (X * 2 - 3), (Y * 2 ) - 3, bottomRight );
		}

	}

}
