/*
 * Startup sequence: a logo on white for three seconds, or until fire or the right soft key, then
 * the splash image on black for four seconds, after which a new Menu is built and shown. The logo
 * flag and the single timer field tie the two stages together.
 */
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class SplashScreen extends GameCanvas
{
	final OstraJazda midlet;
	private Timer timer;
	Menu menu;
	public Image image;
	public Image image_logo;
	public Image image_tytul;
	int logo = 1;

	SplashScreen(OstraJazda midlet)
	{
		super(false);
		setFullScreenMode(true);
		this.midlet = midlet;
		startTimer();
		repaint();
	}

	public void paint(Graphics g)
	{
		int xx = 0;
		int yy =0;
		int width =128;
		int height = 116;

		int X = width/2;
		int Y = height/2;

		try{image = Image.createImage("/splash.png");}catch (IOException e) {}
		try{image_logo = Image.createImage("/logo.png");}catch (IOException e) {}
		Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		Font mediumFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

		int center = Graphics.HCENTER | Graphics.VCENTER;
		int topLeft = Graphics.LEFT | Graphics.TOP;

		// The logo is centred on (X, Y) and the splash put at the corner.
		if(logo==1){g.setColor(0xffffff);g.fillRect(xx, yy, width, height);g.drawImage(image_logo, X, Y, center);}		
		else{
			g.setColor(0x000000);g.fillRect(xx, yy, width, height);g.drawImage(image, xx, yy, topLeft);
			g.setFont(smallFont);
			g.setColor(0xe8eeff);
		}

		g.setFont(mediumFont);
	}

	public void keyPressed(int keyCode)
	{
		int gameAction = getGameAction(keyCode);
		// This handler and the first timer task both lock this screen and check logo, so the
		// switch to the splash happens once. Later key presses do nothing, so the four-second wait
		// cannot be skipped.
		if( gameAction == FIRE | keyCode == -22){synchronized(this){if(logo==1){logo = 0;repaint();timerStop();startTimer2();}}}
	}

	public void startTimer()
	{
		TimerTask timerTask = new TimerTask(){public void run(){synchronized(SplashScreen.this){if(logo==1){logo = 0;repaint();timerStop();startTimer2();}}}};
		timer = new Timer();
		timer.schedule(timerTask, 3000);
	}

	public void startTimer2()
	{	
		TimerTask timerTask = new TimerTask(){public void run()
		{
			image=null;image_logo=null;
			menu = new Menu(midlet);
			Display.getDisplay(midlet).setCurrent(menu);
			timerStop();
		}};
		timer = new Timer();
		timer.schedule(timerTask, 4000);
	}

	/**
	 * Cancels whichever Timer the field holds at that moment; because each task calls it from
	 * inside its own run, each timer stops after its one task.
	 */
	public void timerStop(){timer.cancel();}
}
