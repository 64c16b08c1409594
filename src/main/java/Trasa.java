import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class Trasa extends GameCanvas 
{	
	// umozliwia dostep do zmiennych i metod innych klas
    final OstraJazda  game;
    
    // instancje 
    private Timer timer;
    private Menu menu = null;
    private Gra gra = null;
    private Trasa trasa = null;
	
    Image image;
    Image stripeImage;
    // zmienne kontrolujace stan rozgrywki
    int loading; int loaded = 0;
    int opcja = 1;
    int trasax = 1;
    int l1; 
    int l2; 
    int score;
    int info; 
    int key = 0;

    // zdarzenia podczas wcisniecia przycisku na klawiaturze
	public void keyPressed(int keyCode) 
	{
    	int gameAction = getGameAction(keyCode);
    	
    	// prawy soft key, przycisk 5 lub fire wywoluje zdarzenie
    	if ((key == 0)    
		  &	((keyCode == -22)
	   	||	(keyCode == Canvas.KEY_NUM5)
	   	|| 	(gameAction == Canvas.FIRE))) 
	   	{
    		// Set on the first accepted press so further fire presses are ignored; it is cleared
    		// only when the info window opens or closes, or while paint draws that window.
    		key = 1;
    		// start gry w trybie dziennym albo w nocnym jesli osiagnie sie 100km
    		if (((score >= 100)
    				&(opcja == 2)
    			)
    			||((opcja == 1)
    			&(info == 0)))
    		{
    			// Must be set before the two mode checks below, which require loading == 1. It
    			// also hides Back and Start and makes the left soft key do nothing.
    			loading = 1;  // funkcja startowania gry
    			repaint();
    		}
    		// wyswietla okno z info ze nie ma puki co dostepu do trybu nocnego
    		if ((info == 0)
    			&(score < 100)
    			&(opcja == 2)
    		)
    		{
    			// Opening the info window clears key so presses are accepted again.
    			info = 1;
    			key = 0;
    			repaint();
    		}
    		
    		// tryb dzienny
    		if (((opcja == 1)
    				&(loading == 1)
    				&(info == 0))
    		)
    		{
    			trasax = 1;
    			startTimer();
    		}
    		// tryb tryb nocny
    		if (((opcja == 2)
    				&(loading == 1)	
    				&(score >= 100)
    				&(info == 0))
    		)
    		{
    			// Gra gets 1 for day mode and 3 for night mode.
    			trasax = 3;
    			startTimer();
    		}
	   	}
	   	// lewy soft key: jesli nie ma okienka info wraca do menu,
    	// a jesli okienko info jest wyswietlone to je zamyka
    	if ((keyCode == -21)
    			&(loading == 0))
	   	{
	   		if (info == 0)
	   		{
	   			// Menu is only created here when none was passed to the constructor.
	   			if (menu == null) menu = new Menu(game);
	   			Display.getDisplay(game).setCurrent(menu);
	   		}
	   		if (info == 1)
	   		{
	   			info = 0;
	   			key = 0;
	   			repaint();
	   		}
	   	}
    	if ((gameAction == Canvas.UP)
    			&(info == 0))
    	{
    		// przesuwa wybor w gore, z pierwszej opcji na ostatnia
    		if (opcja > 1) opcja--; else opcja = 2;
    		 repaint();
    	}
    	if ((gameAction == Canvas.DOWN)
    			&(info == 0))
    	{
    		// przesuwa wybor w dol, z ostatniej opcji na pierwsza
    		if (opcja < 2) opcja++; else opcja = 1;
    		repaint();
    	}
    	
    }
	
	protected void showNotify() 
	{ repaint(); }
	
	public Trasa(OstraJazda game, Menu menu) 
	{	
		super(false);
		setFullScreenMode(true);
		
		this.game = game;
		this.menu = menu;
		try
		{
			stripeImage = Image.createImage("/stripe.png");
		}
		catch(IOException e)
		{
			
	     }
		repaint();
        
    }

    public void paint(Graphics g) 
    {
    	// The high score is re-read on every paint, so the unlock test in keyPressed uses the
    	// value from the last paint.
    	score = Highscore.getHighScore();
    	
    	final int wx = 64;
    	final int wy = 58;
    	
    	final Font f = Font.getFont(Font.FACE_SYSTEM,
        		Font.STYLE_PLAIN,
        		Font.SIZE_SMALL);	
    	
    	final int topCenter = Graphics.HCENTER | Graphics.TOP;
    	final int bottomLeft = Graphics.LEFT | Graphics.BOTTOM;
    	final int bottomRight = Graphics.RIGHT | Graphics.BOTTOM;

    	// rysuje czarne tło ekranu
        g.setColor(0x000000);        
        // The layout assumes a 128x116 area centred on (64,58).
        g.fillRect(0, 0, wx*2, wy*2);    
            
        // pisze tekst
        g.setFont(f);
        g.setColor(0xff0000);
        
        // sprawia ze jesli opcja jest = 1 i jesli loading jest rozny od 1
        // i nie jestesmy w okienku informacyjnym to pojawia nam sie przy
        // trybie "Day" pasek wyboru
        if ((opcja == 1)
    			&(loading != 1)
    			&(info == 0)
    		) g.drawImage(stripeImage, wx, wy-14-15+3, topCenter);
        
        if ((opcja == 2)
    			&(loading != 1)
    			&(info == 0)
    		) g.drawImage(stripeImage, wx, wy+2-15+3, topCenter);
        
        // rysuje tekst informacji o wybranym trybie dzienny nocny
        
        if (loading != 1)
        {
        	g.drawString("Game mode:", wx,
        			wy-31-15, topCenter);
        	g.setColor(0xe8e8ff);
        	if (info == 0)
        	{
        		// jesli info == 0 to pojawia sie tekst dzienny nocny,
        		// wybrana opcja jest podswietlona
        		if (opcja == 1) g.setColor(0xffffff);
        		g.drawString("Day", wx, wy-12-15, topCenter);
        		if (score >= 100) g.setColor(0xe8e8ff); else g.setColor(0x808080);
        		if (opcja == 2)
        		{
        			// When Night is still locked and selected, it is drawn in black over the
        			// stripe.
        			if (score >= 100) g.setColor(0xffffff); else g.setColor(0x000000);
        		}
        		g.drawString("Night", wx, wy+4-15, topCenter);
        	}
            else
            {
            	// w okienku info pojawia sie informacja ze jeszcze nie mamy
            	// dostepu do trybu nocnego
            	g.drawString("To unlock this mode", wx, wy-12-15, topCenter);
            	g.drawString("reach 100km in Day ", wx, wy+4-15, topCenter);
            	g.drawString("mode.", wx, wy+20-15, topCenter);
            	// key is cleared on every paint of the info window.
            	key = 0;
            }
        }
        // podczas ladowania wyswietla napis Loading...
        if (loading == 1)
        {
        	g.setFont(f);
        	g.setColor(0xe8e8ff);
        	g.drawString("Loading...", wx, wy-6-3, topCenter);        	
        }
        
        // wyswietla napis Back tylko jesli gra sie nie laduje
        g.setColor(0xe8e8ff);
        if (loading == 0)
        	g.drawString("Back", 3, wy*2-3, bottomLeft);
    	
        // napis Start tylko jesli gra sie nie laduje i nie jestesmy
        // w okienku informacyjnym
        if ((loading == 0)
        		&(info == 0)
        ) g.drawString("Start", wx*2-3, wy*2-3, bottomRight);
    }
    
    public void redraw() 
    {
        repaint();
        System.out.println("redraw");
    }

    public void startTimer() 
    {
        TimerTask timerTask = new TimerTask()
        {
            public void run() 
            {
            	timer.cancel();
            	Sounds.stopSound();
                Display.getDisplay(game).setCurrent(new Gra(game,trasax));
            }
        };
        timer = new Timer();
        // Gra is built and shown on the timer's thread about 10 ms later, not inside keyPressed.
        timer.schedule(timerTask, 10);    
    }

   

}
