/*
 * Shows the instructions as fifteen fixed text lines, 15 pixels apart, seen through a 60-pixel
 * window that moves one page of four lines at a time. keyPressed changes the page number strona
 * and the pixel offset scroll together. paint moves every line up by scroll and then blanks the
 * bands outside the window.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class Instrukcje extends GameCanvas
{
	private final OstraJazda midlet;
	private Menu menu;

	String string1 = "Avoid road holes and";
	String string2 = "collisions with other";
	String string3 = "drivers. Collect";
	String string4 = "bonuses to mend your";
	String string5 = "vehicle or charge";
	String string6 = "your battery. (Night)";
	String string7 = "Try to get the";
	String string8 = "longest distance you";
	String string9 = "can.";
	String string10 = "Controls:";
	String string11 = "2 - up";
	String string12 = "8 - down";
	String string13 = "4 - left";
	String string14 = "6 - right";
	String string15 = "5 - lights (night)";
	
	/**
	 * Pixel offset subtracted from every text line; each key path keeps it at 60 times strona.
	 */
	int scroll = 0;
	/**
	 * Page index from 0 to 3; at page 3 the last line, string15, lands exactly at Y, and no More
	 * label is drawn.
	 */
	int strona = 0;
	public Image image;

	Instrukcje(OstraJazda midlet, Menu obj)
	{
		super(false);
		setFullScreenMode(true);	
		strona = 0;
		this.midlet = midlet;
		menu = obj;	
	}

	public void paint(Graphics g)
	{
		int xx = 0;
		int yy =0;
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

		g.setClip(xx, yy, width, height);
		g.setFont(smallFont);	
		g.setColor(0xE8EEFF);	

		// With Y = 58 and scroll 0, the first lines start at 28, 43, 58, 73 and 88; a 60-pixel
		// page equals four of these 15-pixel steps.
		g.drawString(string1, X, (Y - 15 - 15) - scroll, topCenter);
		g.drawString(string2, X, (Y - (0) - 15) - scroll, topCenter);
		g.drawString(string3, X, (Y + 15 - 15) - scroll, topCenter);
		g.drawString(string4, X, (Y + 30 - 15) - scroll, topCenter);
		g.drawString(string5, X, (Y + 45 - 15) - scroll, topCenter);
		g.drawString(string6, X, (Y + 60 - 15) - scroll, topCenter);
		g.drawString(string7, X, (Y + 75 - 15) - scroll, topCenter);
		g.drawString(string8, X, (Y + 90 - 15) - scroll, topCenter);
		g.drawString(string9, X, (Y + 105 - 15) - scroll, topCenter);
		g.drawString(string10, X, (Y + 120 - 15) - scroll, topCenter);
		g.drawString(string11, X, (Y + 135 - 15) - scroll, topCenter);
		g.drawString(string12, X, (Y + 150 - 15) - scroll, topCenter);
		g.drawString(string13, X, (Y + 165 - 15) - scroll , topCenter);
		g.drawString(string14, X, (Y + 180 - 15) - scroll, topCenter);
		g.drawString(string15, X, (Y + 195 - 15) - scroll, topCenter);

		// mask the text scrolled above and below the visible window
		g.setColor(0x000000);
		// The top band is 30 pixels high and the lower band starts at Y + 32 = 90 and runs past
		// the bottom, so text survives only between those bands before the heading and soft key
		// labels are drawn over them.
		g.fillRect(xx,yy, width, 41 - 15 + 4);

		g.fillRect(xx, ((Y + 44) - 12), width, height);

		g.setFont(smallFont);
		g.setColor(0xFF0000);
		g.drawString("Instructions: ", X, ((Y - 31) - 15), topCenter);

		g.setColor(0xE8EEFF);
		g.setFont(smallFont);
		g.drawString("Back", xx+ 5, (Y * 2 ) - 5, bottomLeft );
		if(strona<3)g.drawString("More", (X * 2 - 5), (Y * 2 )-3, bottomRight );
	}

	public void keyPressed(int keyCode)
	{
		int gameAction = getGameAction(keyCode);
		// -21 / -22 are the left / right soft keys
		if(keyCode == -21){strona = 0;Display.getDisplay(midlet).setCurrent(menu);}
		// Down or the right soft key moves forward one page and stops at page 3; repaint runs even
		// when the page does not change.
		if(gameAction == DOWN | keyCode == -22){if(strona < 3){scroll += 60;strona += 1;}repaint();}
		if(gameAction == UP){if(strona > 0){scroll -= 60;strona -= 1;}repaint();}

	}
	/**
	 * Leaving through the left soft key zeroes strona but not scroll, so setting scroll again here
	 * makes the screen reopen on page 0.
	 */
	protected void showNotify(){scroll = 60 * strona;repaint();}
}
