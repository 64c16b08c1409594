/*
 * Runs a scrolling driving game on a full-screen GameCanvas. The constructor loads one of two
 * image sets, chosen by trasa_new (1 or 3), and starts a countdown timer that raises start once
 * per second. When start reaches 4 a thread enters run, which every 45 ms or so moves the car from
 * the held-key flags, scrolls and wraps the scenery offsets, tests collisions, updates score, stan
 * and bateria, and repaints. paint only reads these shared fields, apart from swapping night
 * images and starting the end timer. When stan falls below 1, startTimerEnd sets koniec 600 ms
 * later, which stops the loop and brings up the game-over box.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class Gra extends GameCanvas implements Runnable {

	/**
	 * Stops and plays the named clips "tick", "end" and "end2", each only when dzwiek is true.
	 */
	Sounds sounds = new Sounds();
	Graphics g;
	public Image image;
	public Image img_pas;
	public Image img_droga;
	public Image img_drzewo1;
	public Image img_drzewo2;
	public Image img_car1;
	public Image img_veh1_s;
	public Image img_veh2_s;
	public Image img_veh3_s;
	public Image img_car1_left;
	public Image img_car1_right;
	public Image img_hole;
	public Image img_stan;
	public Image img_pauza;
	public Image img_bonus;
	public Image img_veh1;
	public Image img_veh2;
	public Image img_veh3;
	public Image img_veh4;
	public Image img_veh4_s;
	public Image img_lights;
	public Image img_car1_d;
	public Image img_drzewo_lights;
	public Image img_drzewo_bckup;
	public Image img_droga_bckup;
	public Image img_droga_lights;
	public Image img_droga_noc;
	public Image img_pasy_bckup;
	public Image img_pas_light;
	public Image img_bateria;
	/**
	 * A strip drawn behind a 35x35 clip at three x positions, so each countdown step shows a
	 * different part of it. It is set to null once play begins.
	 */
	public Image img_cyfry;
	public Image img_veh1_2;
	public Image img_drzewo3;
	public Image img_drzewo4;
	public Image img_drzewo5;
	public Image img_drzewo6;
	/**
	 * Copies of the two tree images, kept so the wrapping tree on trasa 1 can be given either one
	 * again and again.
	 */
	public Image img_drzewo_s1;
	public Image img_drzewo_s2;
	private OstraJazda midlet;
	private Menu menu;
	Timer timer;
	/**
	 * Scroll offsets, one pair per element. Each element is drawn at its base minus offX and base
	 * plus offY, so growing offsets move it left and down. Only offX93 and offY93 take the "= 1"
	 * initializer; the others start at 0.
	 */
	int offX1, offX2, offX3, offX4, offX5, offX6, offX7, offX8, offX9, offX10,
			offX11, offX12, offX13, offX71, offX72, offX91, offX92, offX93 = 1;
	int offY1, offY2, offY3, offY4, offY5, offY6, offY7, offY8, offY9, offY10,
			offY11, offY12, offY13, offY71, offY72, offY91, offY92, offY93 = 1;
	/**
	 * Scroll step per tick, kept at 2:1 to follow the road's diagonal. Both drop to 2 and 1 once
	 * stan is below 1.
	 */
	int speedX = 6;
	int speedY = 3;
	/**
	 * A nonzero pauza, wyjscie or koniec ends the run loop, so resuming play needs newThread.
	 */
	int pauza;
	int wyjscie;
	int koniec;
	/**
	 * Becomes 1 once stan is below 1. It blocks steering and one soft key, and makes paint start
	 * the end timer.
	 */
	int koniec_end = 0;
	Random rand;
	/**
	 * Each is 1 while its direction key is held. keyPressed sets them, and keyReleased and
	 * hideNotify clear them.
	 */
	int lewo;
	int prawo;
	int gora;
	int dol = 0;
	/**
	 * hole is 1 during the bump animation after hitting the hole; fall counts that animation's
	 * ticks.
	 */
	int hole, fall;
	int car_y_bck = 0;
	/**
	 * Half the play area: paint fills and clips 128 by 116 pixels, and every position is an offset
	 * from x and y.
	 */
	int x = 64;
	int y = 58;
	/**
	 * The car starts at (30, 79).
	 */
	int car_x = x - 30 - 4;
	int car_y = y + 21;
	/**
	 * Sideways limits, starting at 12 and 48. A lane change continues only while car_x is inside
	 * them, and moving forward or back shifts both limits by the same amount, so the band travels
	 * with the car.
	 */
	int granica_l = x - 20 - 32;
	int granica_p = x + 16 - 32;
	int granica_l2 = 0;
	int granica_p2 = 0;
	/**
	 * gr_g = car_x - car_y measures how far forward the car is, and gr_d is its negative. At the
	 * start gr_g is 30 - 79 = -49.
	 */
	int gr_d, gr_g;
	/**
	 * Countdown state. Values 1 to 3 select a countdown frame, and 4 means play is running; most
	 * key handling waits for 4.
	 */
	int start;
	int stop = 0;
	/**
	 * 0 tells paint to reload the night images for the current lights and bateria; paint then sets
	 * it back to 1.
	 */
	int lights_blk;
	/**
	 * Guards the two soft-key branches. Branches that stay on this canvas reset it to 0, so after
	 * a screen switch later presses of those codes are ignored here.
	 */
	int key;
	/**
	 * Number of 2-pixel sideways steps an opponent has taken since its last spawn.
	 */
	int veh1_lane;
	int veh2_lane = 0;
	int lights = 1;
	/**
	 * Starts at 100 and is drawn as a bar stan/2 pixels wide, so full stan fills the 50-pixel
	 * slot.
	 */
	int stan = 100;
	/**
	 * Falls by 3 per tick while lights are on, so a full 1000 lasts about 334 ticks, roughly 15 s
	 * at 45 ms per tick.
	 */
	int bateria = 1000;
	int trasa_new = 1;
	/**
	 * Grows by 1 to 3 per tick and is shown as score/40 km.
	 */
	int score;
	int score2 = 0;
	int hscore;
	int hscore_saved;
	int hscore2;
	/**
	 * Lost per tick of vehicle contact; hole contact costs damage + 6 = 9 per tick.
	 */
	int damage = 3;
	/**
	 * driver1 and driver2 hold the drift choice of each opponent; pas1 to pas3 mark lanes taken at
	 * spawn so the two opponents are not placed together.
	 */
	int driver1, driver2, pas1, pas2, pas3 = 0;
	/**
	 * Steps from 1 to 9 as images load and goes back to 0 when the game ends or is left.
	 */
	static int loaded;
	static int sound_lock = 0;
	boolean dzwiek;
	boolean wibracja;
	boolean hitVeh1;
	boolean hitVeh2;
	boolean hitHole;
	boolean hitBonus;
	/**
	 * Made true on every tick without hole contact and cleared after vibrating, so each hole hit
	 * vibrates once.
	 */
	boolean vibra;
	boolean soundend = true;
	/**
	 * Makes sure paint starts the end timer only once.
	 */
	boolean koniec_timer;
	Thread myThread = null;

	Gra(OstraJazda midlet, int trasa_new) {
		// false for suppressKeyEvents, so keyPressed and keyReleased still receive key events.
		super(false);
		this.setFullScreenMode(true);
		this.trasa_new = trasa_new;
		this.midlet = midlet;
		dzwiek = Settings.getUseSound();
		wibracja = Settings.getUseVibration();
		hscore = Highscore.getHighScore();
		hscore2 = Highscore2.getHighScore();
		Trasa trasa = new Trasa(midlet, menu);

		// Day image set. Each failed load is swallowed, which leaves its field null.
		if (trasa_new == 1) {

			try {
				img_drzewo1 = Image.createImage("/tree.png");
			} catch (IOException e) {
			}
			loaded = 1;
			try {
				img_drzewo2 = Image.createImage("/tree2.png");
			} catch (IOException e) {
			}
			loaded = 2;
			// Kept as sources for the wrap code, which copies one of them into img_drzewo2.
			img_drzewo_s1 = Image.createImage(img_drzewo1);
			img_drzewo_s2 = Image.createImage(img_drzewo2);
			try {
				img_pas = Image.createImage("/pasy.png");
			} catch (IOException e) {
			}
			loaded = 3;
			try {
				img_droga = Image.createImage("/droga.png");
			} catch (IOException e) {
			}
			try {
				img_car1 = Image.createImage("/car1.png");
			} catch (IOException e) {
			}
			loaded = 4;
			try {
				img_car1_d = Image.createImage("/car2_d1.png");
			} catch (IOException e) {
			}
			try {
				img_veh1 = Image.createImage("/veh1.png");
			} catch (IOException e) {
			}
			loaded = 5;
			try {
				img_veh2 = Image.createImage("/veh2.png");
			} catch (IOException e) {
			}
			try {
				img_veh3 = Image.createImage("/veh3.png");
			} catch (IOException e) {
			}
			loaded = 6;
			try {
				img_veh4 = Image.createImage("/veh4.png");
			} catch (IOException e) {
			}
			try {
				img_car1_left = Image.createImage("/car1_left.png");
			} catch (IOException e) {
			}
			loaded = 7;
			try {
				img_car1_right = Image.createImage("/car1_right.png");
			} catch (IOException e) {
			}
			loaded = 8;
			try {
				img_hole = Image.createImage("/hole.png");
			} catch (IOException e) {
			}
		}

		// Night image set. The *_bckup copies are what paint shows while lights is 1 and bateria
		// is positive; the *_lights images are shown otherwise.
		if (trasa_new == 3) {
			
			try {
				img_bateria = Image.createImage("/bateria.png");
			} catch (IOException e) {
			}
			loaded = 1;
			try {
				img_drzewo1 = Image.createImage("/tree_noc2.png");
			} catch (IOException e) {
			}
			try {
				img_drzewo_lights = Image.createImage("/tree_noc.png");
			} catch (IOException e) {
			}
			loaded = 2;
			img_drzewo2 = Image.createImage(img_drzewo1);

			try {
				img_droga_lights = Image.createImage("/droga_noc.png");
			} catch (IOException e) {
			}
			loaded = 3;
			img_drzewo_bckup = Image.createImage(img_drzewo1);

			try {
				img_pas = Image.createImage("/pasy_noc2.png");
			} catch (IOException e) {
			}
			loaded = 4;
			try {
				img_pas_light = Image.createImage("/pasy_noc.png");
			} catch (IOException e) {
			}
			img_pasy_bckup = Image.createImage(img_pas);
			try {
				img_droga = Image.createImage("/droga_noc2.png");
			} catch (IOException e) {
			}
			loaded = 5;
			img_droga_bckup = Image.createImage(img_droga);
			try {
				img_car1 = Image.createImage("/car1_noc.png");
			} catch (IOException e) {
			}
			try {
				img_lights = Image.createImage("/lights.png");
			} catch (IOException e) {
			}
			loaded = 6;
			try {
				img_veh1 = Image.createImage("/veh5.png");
			} catch (IOException e) {
			}
			try {
				img_veh1_2 = Image.createImage("/veh5_2.png");
			} catch (IOException e) {
			}
			// On this set every opponent and both turning car images are copies of one image each.
			img_veh2 = Image.createImage(img_veh1);
			loaded = 7;
			img_veh3 = Image.createImage(img_veh1);
			img_veh4 = Image.createImage(img_veh1);
			img_car1_left = Image.createImage(img_car1);
			loaded = 8;
			img_car1_right = Image.createImage(img_car1);
			try {
				img_hole = Image.createImage("/hole_noc.png");
			} catch (IOException e) {
			}
		}

		try {
			img_stan = Image.createImage("/bonus.png");
		} catch (IOException e) {
		}
		try {
			img_bonus = Image.createImage("/bonus.png");
		} catch (IOException e) {
		}
		try {
			img_cyfry = Image.createImage("/cyfry.png");
		} catch (IOException e) {
		}
		// Spare copies, so that on trasa 1 a respawn can give img_veh1 or img_veh2 a new look.
		img_veh1_s = Image.createImage(img_veh1);
		img_veh2_s = Image.createImage(img_veh2);
		img_veh3_s = Image.createImage(img_veh3);
		img_veh4_s = Image.createImage(img_veh4);
		loaded = 9;

		trasa.repaint();
		trasa.serviceRepaints();
		image = null;
		rand = new Random();

		// Only the countdown starts here; run begins once start reaches 4.
		startTimer1();
		repaint();
	}

	int randRange(int range) {
		// Java's % keeps the sign of the dividend, so nextInt() % 10 can give -7; adding range
		// turns that into 3, so results run 0..range-1. range must be positive, since zero
		// throws ArithmeticException.
		int result = (rand.nextInt() % range);
		if (result < 0) {
			result += range;
		}
		return result;
	}

	public void paint(Graphics g) {

		Font countDown = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		Font scoreFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_LARGE);
		int topCenter = Graphics.HCENTER | Graphics.TOP;
		int center = Graphics.HCENTER | Graphics.VCENTER;
		int bottomLeft = Graphics.LEFT | Graphics.BOTTOM;
		int bottomRight = Graphics.RIGHT | Graphics.BOTTOM;
		int topRight = Graphics.RIGHT | Graphics.TOP;
		int topLeft = Graphics.LEFT | Graphics.TOP;

//table background
		if (trasa_new == 1) {
			g.setColor(0x6600);
		}

//table background noc1
		if (trasa_new == 3 & lights == 0) {
			g.setColor(0x000000);
		}

//table background noc2
		if (trasa_new == 3 & lights == 1) {
			g.setColor(0x2800);
		}

		g.fillRect(0, 0, x * 2, y * 2);
		g.setClip(0, 0, x * 2, y * 2);
		// Drawing runs back to front: road, lane marks, far trees, hole, bonus, lights, then the
		// car and opponents, and last the near trees.
		if (img_pas != null || img_hole != null) {
			g.drawImage(img_droga, x, y, center);
			g.drawImage(img_pas, x - offX1, y + 1 + offY1, topCenter);
			g.drawImage(img_pas, x + 56 - offX2, y - 27 + offY2, topCenter);
			g.drawImage(img_pas, x + 116 - offX3, y - 57 + offY3, topCenter);
			g.drawImage(img_drzewo1, x - 48 - offX4, y - 42 + offY4, topCenter);
			g.drawImage(img_drzewo2, x - offX6, y - 66 + offY6, topCenter);
			g.drawImage(img_drzewo1, x + 48 - offX71, y - 90 + offY71, topCenter);
			g.drawImage(img_hole, x + 76 - offX13, y + 86 + offY13, topCenter);
			if (trasa_new == 3) {
				g.drawImage(img_bateria, x + 76 - offX10, y + 86 + offY10, topCenter);
			}		
			else {
				g.drawImage(img_bonus, x + 76 - offX10, y + 86 + offY10, topCenter);
			}
			// head lights
			if (trasa_new == 3 & lights == 1 & bateria > 0) {
				g.drawImage(img_lights, car_x + 16, car_y - 5, topCenter);
			}

			// noc
			if (trasa_new == 3 & lights_blk == 0) {
				if (lights == 1 & bateria > 0) {
					lights_blk = 1;
					img_drzewo1 = Image.createImage(img_drzewo_bckup);
					img_drzewo2 = Image.createImage(img_drzewo_bckup);
					img_droga = Image.createImage(img_droga_bckup);
					img_pas = Image.createImage(img_pasy_bckup);
				} else {
					img_drzewo1 = Image.createImage(img_drzewo_lights);
					lights_blk = 1;
					img_drzewo2 = Image.createImage(img_drzewo_lights);
					img_droga = Image.createImage(img_droga_lights);
					img_pas = Image.createImage(img_pas_light);
				}
			}
// noc

			// depth + logika przesloniecia
			if (car_y > y + 86 + offY11 || car_y > y + 86 + offY12) {
				// pojazdy za samochodem gracza
				if (car_y > y + 86 + offY11) {
					// Near the car at night with the beam on, the opponent is drawn with
					// img_veh1_2 instead. The window here is dx -25..39 and dy -25..25.
					if (x + 76 - offX11 - car_x <= 39
							& x + 76 - offX11 - car_x >= -25
							& y + 86 + offY11 - car_y >= -25
							& y + 86 + offY11 - car_y <= 25 & lights == 1
							& bateria > 0 & trasa_new == 3) {
						g.drawImage(img_veh1_2, x + 76 - offX11, y + 86
								+ offY11, topCenter);
					} else {

						g.drawImage(img_veh1, x + 76 - offX11, y + 86 + offY11,
								topCenter);
					}
				}
				if (car_y > y + 86 + offY12) {
					if (x + 76 - offX12 - car_x <= 39
							& x + 76 - offX12 - car_x >= -25
							& y + 86 + offY12 - car_y >= -25
							& y + 86 + offY12 - car_y <= 25 & lights == 1
							& bateria > 0 & trasa_new == 3) {

						g.drawImage(img_veh1_2, x + 76 - offX12, y + 86
								+ offY12, topCenter);
					} else {

						g.drawImage(img_veh2, x + 76 - offX12, y + 86 + offY12,
								topCenter);
					}
				}
				// The turning image is used only while steering inside the limits. For example, if
				// lewo is 1 but car_x <= granica_l, the plain image is drawn.
				if (lewo == 1 & car_x > granica_l) {
					g.drawImage(img_car1_left, car_x, car_y, topCenter);
				}
				if (prawo == 1 & car_x < granica_p) {
					g.drawImage(img_car1_right, car_x, car_y, topCenter);
				}
				if (lewo == 0 & prawo == 0 || car_x <= granica_l
						|| car_x >= granica_p) {
					g.drawImage(img_car1, car_x, car_y, topCenter);
				}
			}

// gdy przesloniecie przeciwnikow
			if (car_y <= y + 86 + offY11 || car_y <= y + 86 + offY12) {
				if (prawo == 1 & car_x < granica_p) {
					g.drawImage(img_car1_right, car_x, car_y, topCenter);
				}
				if (lewo == 1 & car_x > granica_l) {
					g.drawImage(img_car1_left, car_x, car_y, topCenter);
				}
				if (lewo == 0 & prawo == 0 || car_x <= granica_l
						|| car_x >= granica_p) {
					g.drawImage(img_car1, car_x, car_y, topCenter);
				}
				if (car_y <= y + 86 + offY11) {
					// This opponent's window is wider in x (±40) and narrower in y (±10) than the
					// others.
					if (x + 76 - offX11 - car_x <= 40
							& x + 76 - offX11 - car_x >= -40
							& y + 86 + offY11 - car_y >= -10
							& y + 86 + offY11 - car_y <= 10 & lights == 1
							& bateria > 0 & trasa_new == 3) {

						g.drawImage(img_veh1_2, x + 76 - offX11, y + 86
								+ offY11, topCenter);
					} else {

						g.drawImage(img_veh1, x + 76 - offX11, y + 86 + offY11,
								topCenter);
					}
				}
				if (car_y <= y + 86 + offY12) {
					if (x + 76 - offX12 - car_x <= 39
							& x + 76 - offX12 - car_x >= -25
							& y + 86 + offY12 - car_y >= -25
							& y + 86 + offY12 - car_y <= 25 & lights == 1
							& bateria > 0 & trasa_new == 3) {

						g.drawImage(img_veh1_2, x + 76 - offX12, y + 86
								+ offY12, topCenter);
					} else {
						g.drawImage(img_veh2, x + 76 - offX12, y + 86
								+ offY12, topCenter);
					}
				}
			}

			// Near trees are drawn last, so they cover the car and opponents.
			g.drawImage(img_drzewo1, x + 34 - offX9, offY9 + y + 28, topCenter);
			g.drawImage(img_drzewo1, x + 34 + 72 - offX93, offY93 + y - 90
					+ 82, topCenter);
		}

// samochod hp
		if (trasa_new == 1) {
			g.setColor(0x80ff);
		} else {
			g.setColor(0x8040);
		}
		g.fillRect(x - 45, 6, 56, 8);
		// Uses the same window as run's hole test, so the frame turns orange on the ticks that
		// cost stan.
		if (x + 76 - offX13 - car_x <= 7 & x + 76 - offX13 - car_x >= -5
				& y + 86 + offY13 - car_y >= -4 & y + 86 + offY13 - car_y <= 12) {
			g.setColor(0xff8040);
		} else {
			g.setColor(0x00);
		}
		g.fillRect(x - 44, 7, 55, 6);
		g.setColor(0x000000);
		g.fillRect(x - 42, 9, 50, 2);
		// Colour bands: 65 and above green, 45 to 64 yellow, 0 to 44 red.
		if (stan >= 65)
			g.setColor(0x00ff00);
		if (stan < 65 & stan >= 45)
			g.setColor(0xffff00);
		if (stan < 45 & stan >= 0)
			g.setColor(0xff0000);
		g.fillRect(x - 42, 9, stan / 2, 2);

// stan z bonusem
		if (trasa_new == 1) {
			g.setColor(0x80ff);
		} else {
			g.setColor(0x8040);
		}
		
		g.fillRoundRect(x + 10, 2, 52, 18, 5, 5);
		g.setColor(0x000000);
		g.fillRoundRect(x + 11, 3, 50, 16, 5, 5);
		g.setColor(0x00);
		// Dark gaps cut into the bar every 10 px, at stan 20, 40, 60 and 80.
		g.fillRect(x - 32, 9, 2, 2);
		g.fillRect(x - 22, 9, 2, 2);
		g.fillRect(x - 12, 9, 2, 2);
		g.fillRect(x - 2, 9, 2, 2);

		if (!hitVeh1 & !hitVeh2 & !hitHole & !hitBonus) {
			g.setColor(0x000000);
		} else {
			g.setColor(0xff0000);
		}

		if (hitBonus) {
			g.setColor(0x00ff00);
		}
		if (trasa_new == 1) {
			g.setColor(0x80ff);
		} else {
			g.setColor(0x8040);
		}
		g.fillArc(x - 64, 1, 20, 20, 0, 360);
		g.setColor(0x000000);
		g.fillArc(x - 63, 2, 18, 18, 0, 360);
		g.drawImage(img_stan, x - 61, 2, topLeft);

// bateria
		if (trasa_new == 3) {
			g.setColor(0x8040);
			g.fillRect(x - 44, 27, 52, 8);
			g.fillArc(x - 63, 22, 20, 20, 0, 360);
			g.setColor(0x00);
			g.fillRect(x - 43, 28, 50, 6);
			g.fillArc(x - 62, 23, 18, 18, 0, 360);
			if (bateria >= 650) {
				g.setColor(0x80ffff);
			}
			if (bateria < 650 & bateria >= 450) {
				g.setColor(0xdddd);
			}
			if (bateria < 450 & bateria >= 0) {
				g.setColor(0x9595);
			}
			// Width is bateria/20 - 4: 1000 gives 46 px, and below 100 it is 0 or negative.
			g.fillRect(x - 41, 30, bateria / 20 - 4, 2);
			g.drawImage(img_bateria, x - 61, 24, topLeft);

		}

// odleglosc
		g.setFont(scoreFont);
		g.setColor(0xFFFFFF);
		// Integer division, so a score of 519 shows as 12 km.
		g.drawString(score / 40 + " km", x + 58, 3, topRight);

// odliczanie
		g.setFont(font);
		if (start == 1) {

			// Each step moves the strip 36 px under the same clip. The clip stays set, so during
			// the countdown the overlays drawn after it are clipped too.
			g.setClip(x - 20, y - 14, 35, 35);
			g.drawImage(img_cyfry, x - 36, y - 14, topCenter);
		}
		if (start == 2) {

			g.setClip(x - 20, y - 14, 35, 35);
			g.drawImage(img_cyfry, x, y - 14, topCenter);
		}
		if (start == 3) {

			g.setClip(x - 20, y - 14, 35, 35);
			g.drawImage(img_cyfry, x + 36, y - 14, topCenter);
		}
		g.setFont(countDown);

		// paint is where the end timer starts, once koniec_end is set.
		if (koniec_end == 1 & !koniec_timer) {
			koniec_timer = true;
			startTimerEnd();
		}

		// game over
		if (koniec == 1) {
			// nowy rekord
			if (hscore < score / 40 & trasa_new == 1
					|| hscore2 < score / 40 & trasa_new == 3) {

				if (trasa_new == 1) {
					Highscore.setHighScore(score / 40);
				}

				if (trasa_new == 3) {
					Highscore2.setHighScore(score / 40);
				}
				g.setColor(0x80ff);
				g.fillRect(x - 42, y - 27, 90, 55);
				g.setColor(0x00);
				g.fillRect(x - 41, y - 26, 88, 53);
				g.setColor(0xFFFFFF);
				g.drawString("Game over", x + 3, y - 18 - 3, topCenter);
				g.setColor(0xffff00);
				g.drawString("New record!", x + 3, y - 4 - 3, topCenter);
				g.drawString("Score: " + score / 40 + " km", x + 3, y + 8, topCenter);
				// new / back
				g.setColor(0xFFFFFF);
				g.drawString("Menu", 3, 2 * y - 3, bottomLeft);
				g.drawString("New", 2 * x - 3, 2 * y - 3, bottomRight);
			} else {
				g.setColor(0x80ff);
				g.fillRect(x - 45, y - 20, 90, 35);
				g.setColor(0x00);
				g.fillRect(x - 44, y - 19, 88, 33);
				g.setColor(0xFFFFFF);
				g.drawString("Game over", x, y - 8 - 3, topCenter);
				// new / back
				g.setColor(0xFFFFFF);
				g.drawString("Menu", 3, 2 * y - 3, bottomLeft);
				g.drawString("New", 2 * x - 3, 2 * y - 3, bottomRight);
			}
		}

// pauza
		if (pauza == 1) {
			g.setColor(0x80ff);
			g.fillRect(x - 25, y - 20, 50, 35);
			g.setColor(0x00);
			g.fillRect(x - 24, y - 19, 48, 33);
			g.setColor(0xFFFFFF);
			g.drawString("Pause", x, y - 8 - 3, topCenter);
		}

// wyjscie
		if (wyjscie == 1) {
			g.setColor(0x80ff);
			g.fillRect(x - 47, y - 20, 90, 35);
			g.setColor(0x00);
			g.fillRect(x - 46, y - 19, 88, 33);
			g.setColor(0xFFFFFF);
			g.drawString("Exit game?", x - 1, y - 8 - 3, topCenter);
			// yes/no
			g.setColor(0xFFFFFF);
			g.drawString("No", 8, 2 * y - 3, bottomLeft);
			g.drawString("Yes", 2 * x - 10, 2 * y - 3, bottomRight);

		}

	}

// user input
	public void keyPressed(int keyCode) {

		int gameAction = this.getGameAction(keyCode);

//prawy klawisz: nowa gra / pauza / potwierdzenie wyjscia
		if (key == 0 & keyCode == -22 & start == 4) {
			key = 1;
			
			if (koniec == 1) {
				Display.getDisplay(midlet).setCurrent(new Trasa(midlet, menu));
			}
			
			if (wyjscie == 0 & koniec == 0) {
				if (pauza == 0) {
					pauza = 1;
					repaint();
					key = 0;
				} else {
					pauza = 0;
					key = 0;
					// The loop ended when pause was set, so resuming needs a new thread.
					if (start == 4)
						newThread();
				}
			} else if (koniec == 0) {
				loaded = 0;
				Display.getDisplay(midlet).setCurrent(new Menu(midlet));
			}
			 
		}

//lewy klawisz: menu / wyjscie
		if (key == 0 & keyCode == -21 & start == 4 & (koniec_end == 0 | koniec == 1)) {
			key = 1;
			
			if (koniec == 1) {
				Display.getDisplay(midlet).setCurrent(new Menu(midlet));
			}
			
			if (wyjscie == 0 & koniec == 0 & koniec_end == 0) {
				wyjscie = 1;
				repaint();
				key = 0;
			} 
				 else if (koniec == 0){
					wyjscie = 0;
					pauza = 0;
					repaint();
					key = 0;
					if (start == 4)
						newThread();
				}
			
		}

//swiatla noc
		if (gameAction == FIRE | keyCode == KEY_NUM5) {
			if (pauza == 0 & wyjscie == 0 & bateria > 0 & start == 4) {

				if (lights == 0) {
					lights_blk = 0;
					lights = 1;
				} else {
					lights_blk = 0;
					lights = 0;
				}
			}
		}

		// Any direction, fire or listed number key resumes from pause. The thread restarts only
		// when the countdown has finished.
		if ((gameAction == UP || gameAction == FIRE || gameAction == RIGHT || gameAction == LEFT
				|| keyCode == KEY_NUM2 || keyCode == KEY_NUM4 || keyCode == KEY_NUM6
				|| keyCode == KEY_NUM8 || keyCode == KEY_NUM5 || gameAction == DOWN)
				&& pauza == 1) {
			pauza = 0;
			if (start == 4)
				newThread();
		}

		// Only one of prawo and lewo can be set at a time, and steering stops once koniec_end is
		// set.
		if (gameAction == RIGHT & pauza == 0 & wyjscie == 0 & koniec_end==0 & start == 4 & lewo == 0) {
			prawo = 1;
		}

		if (gameAction == LEFT & pauza == 0 & wyjscie == 0 & koniec_end==0 & start == 4 & prawo == 0) {
			lewo = 1;
		}
		// Forward and back are not gated on start or koniec_end.
		if (gameAction == UP & pauza == 0 & wyjscie == 0) {
			gora = 1;
		}
		if (gameAction == DOWN & pauza == 0 & wyjscie == 0) {
			dol = 1;
		}
	}

	/**
	 * Flags clear on release in any state.
	 */
	public void keyReleased(int keyCode) {
		int gameAction = this.getGameAction(keyCode);
		if (gameAction == RIGHT) {
			prawo = 0;
		}
		if (gameAction == LEFT) {
			lewo = 0;
		}
		if (gameAction == UP) {
			gora = 0;
		}
		if (gameAction == DOWN) {
			dol = 0;
		}
	}

	/**
	 * Play resumes by starting a fresh thread, because run leaves its loop whenever pauza, wyjscie
	 * or koniec is nonzero. Dropping the old reference does not stop any thread.
	 */
	public void newThread() {

		if (myThread != null) {
			myThread = null;
		}

		myThread = new Thread(this);
		myThread.start();
	}

	protected void showNotify() {
		repaint();
	}

	/**
	 * Hiding the canvas pauses the game, which also ends the run loop. After game over it is left
	 * unpaused. Held directions are dropped, since their release reaches the screen shown instead.
	 */
	protected void hideNotify() {
		if (koniec == 0)
			pauza = 1;
		lewo = prawo = gora = dol = 0;
		repaint();
	}

// main loop
	public void run() {
		while (pauza == 0 & wyjscie == 0 & koniec == 0) {
			if (hitHole & wibracja & vibra) {
				try {
					Display.getDisplay(midlet).vibrate(500);
				} catch (IllegalArgumentException iae) {
				}
				vibra = false;
			}

			long startTime = System.currentTimeMillis();

// game over gdy brak stanu
			if (stan < 1) {
				koniec_end = 1;
				speedY = 1;
				speedX = 2;
				if (trasa_new != 3) {
					img_car1 = Image.createImage(img_car1_d);
				}
			}
// rozladowanie baterii przy wlaczonych swiatlach
			if (trasa_new == 3 & lights == 1 & bateria > 0) {
				bateria -= 3;
			}
			// Lane changes move along (±2, ±2) and leave gr_g unchanged, while forward and back
			// change it by ±3. Score rate follows gr_g: -49 at the start gives 2 per tick, and 22
			// forward ticks reach 17, which gives 3.
			gr_g = car_x - car_y;
			gr_d = car_y - car_x;

			if (gr_g <= -51) {
				score += 1;
			}
			if (gr_g > -51 & gr_g <= 15) {
				score += 2;
			}
			if (gr_g > 15) {
				score += 3;
			}
//samochod granice lewa
			if (gr_d > 71) {
				car_x = car_x + 4;
				car_y = car_y - 2;
				granica_l = granica_l + 4;
				granica_p = granica_p + 4;
			}
			// zmiana pasa
			if (prawo == 1 & car_x < granica_p & koniec_end == 0 & hole == 0) {
				car_x += 2;
				car_y += 2;
			}
			if (lewo == 1 & car_x > granica_l & koniec_end == 0 & hole == 0) {
				car_x -= 2;
				car_y -= 2;
			}
			// jazda do przodu / do tylu
			if (gora == 1 & gr_g < 55 & hole == 0) {
				car_x += 2;
				car_y -= 1;
				granica_l += 2;
				granica_p += 2;
			}
			if (dol == 1 & gr_d < 55 & hole == 0) {
				car_x -= 2;
				car_y += 1;
				granica_l -= 2;
				granica_p -= 2;
			}

			// Scenery moves 6 and 3 per tick, but opponents move only 4 and 2, so they appear to
			// drive slower than the road. At the end speed (2 and 1) they stop moving on screen.
			offX1 = offX1 + speedX;
			offY1 = offY1 + speedY;
			offX2 = offX2 + speedX;
			offY2 = offY2 + speedY;
			offX3 = offX3 + speedX;
			offY3 = offY3 + speedY;
			offX4 = offX4 + speedX;
			offY4 = offY4 + speedY;
			offX6 = offX6 + speedX;
			offY6 = offY6 + speedY;
			offX71 = offX71 + speedX;
			offY71 = offY71 + speedY;
			offX9 = offX9 + speedX;
			offY9 = offY9 + speedY;
			offX92 = offX92 + speedX;
			offY92 = offY92 + speedY;
			offX93 = offX93 + speedX;
			offY93 = offY93 + speedY;
			offX10 = offX10 + speedX;
			offY10 = offY10 + speedY;
			offX11 = offX11 + speedX - 2;
			offY11 = offY11 + speedY - 1;
			offX12 = offX12 + speedX - 2;
			offY12 = offY12 + speedY - 1;
			offX13 = offX13 + speedX;
			offY13 = offY13 + speedY;

// przesuwanie samochodow
			if (driver2 == 1 & veh2_lane <= 20 & pas1 == 0 & pas2 == 1
					& pas3 == 1 & !hitVeh2) // veh2 ciagnie w prawo
			{
				offX12 = offX12 + 2;
				veh2_lane = veh2_lane + 1;
			}
			if (driver2 == 2 & veh2_lane <= 23 & pas1 == 1 & pas2 == 1
					& pas3 == 0 & !hitVeh2) // veh2 ciagnie w lewo
			{
				offX12 = offX12 - 2;
				veh2_lane = veh2_lane + 1;
			}
			if (driver1 == 1 & veh1_lane <= 20 & pas1 == 1 & pas2 == 0
					& pas3 == 0 & !hitVeh1) // veh1 ciagnie w lewo
			{
				offX11 = offX11 - 2;
				veh1_lane = veh1_lane + 1;
			}

// zawijanie elementow
			if (x - offX1 < -10) {
				offX1 = -106;
				offY1 = -53;
			}
			if (x + 56 - offX2 < -10) {
				offX2 = -50;
				offY2 = -25;
			}
			if (x + 112 - offX3 < -10) {
				offX3 = 6;
				offY3 = 3;
			}
			if (x - 48 - offX4 < -10) {
				offX4 = -120;
				offY4 = -60;
			}

			if (x - offX6 < -10) {

				if (trasa_new == 1) {
					// Values 0 to 8 pick the first tree, so it is chosen 9 times in 10.
					if (randRange(10) <= 8) {
						img_drzewo2 = Image.createImage(img_drzewo_s1);
					} else {
						img_drzewo2 = Image.createImage(img_drzewo_s2);
					}
				}
				offX6 = -72;
				offY6 = -36;
			}
			if (x + 48 - offX71 < -10) {
				offX71 = -24;
				offY71 = -12;
			}

			if (x + 76 - offX13 < -10) {
				// 0 matches no case, so the offsets stay and the test runs again next tick. Cases
				// 7 to 9 park the hole at offY 200, far below the screen. It becomes visible only
				// after re-rolling about 26 ticks later, when offX13 passes 150.
				switch (randRange(10)) {
				case 1:
					offX13 = 0;
					offY13 = -135;
					break;
				case 2:
					offX13 = 0;
					offY13 = -135;
					break;
				case 3:
					offX13 = -5;
					offY13 = -117;
					break;
				case 4:
					offX13 = -5;
					offY13 = -117;
					break;
				case 5:
					offX13 = -15;
					offY13 = -97;
					break;
				case 6:
					offX13 = -15;
					offY13 = -97;
					break;
				case 7:
					offX13 = 0;
					offY13 = 200;
					break;
				case 8:
					offX13 = 0;
					offY13 = 200;
					break;
				case 9:
					offX13 = 0;
					offY13 = 200;
					break;
				}
			}

			// Near trees wrap at 20 and 30 px instead of -10.
			if (x + 34 - offX9 < 20) {
				offX9 = -48;
				offY9 = -20;
			}
			if (x + 82 - offX92 < 30) {
				offX92 = 0;
				offY92 = 4;
			}
			if (x + 106 - offX93 < 20) {
				offX93 = 24;
				offY93 = 16;
			}
			// kolizja calosciowa
			if (x + 76 - offX13 - car_x <= 7 & x + 76 - offX13 - car_x >= -5
					& y + 86 + offY13 - car_y >= -4
					& y + 86 + offY13 - car_y <= 12) {
				hitHole = true;
				if (hole == 0)
					car_y_bck = car_y;
				hole = 1;
				if (stan > 0)
					stan = stan - damage - 6;
			} else {
				hitHole = false;
				vibra = true;
			}

			// Bump: tick 1 raises the car 1 px, ticks 2 to 4 lower it 1 px each, and tick 7
			// restores car_y_bck and ends it, seven ticks in all.
			if (hole == 1) {
				fall = fall + 1;
				if (fall >= 0 & fall < 2) {
					car_y = car_y - 1;
				}
				if (fall >= 2 & fall <= 4) {
					car_y = car_y + 1;
				}
				if (fall > 6) {
					hole = 0;
					fall = 0;
					car_y = car_y_bck;
				}
			}

			if (x + 76 - offX10 < -10) {
				// All 12 values are covered, and only 0 to 2 give a visible spot, so 3 respawns in
				// 12 appear.
				switch (randRange(12)) {
				case 0:
					offX10 = 0;
					offY10 = -135;
					break;
				case 1:
					offX10 = -5;
					offY10 = -117;
					break;
				case 2:
					offX10 = -15;
					offY10 = -97;
					break;
				case 3:
					offX10 = 0;
					offY10 = 200;
					break;
				case 4:
					offX10 = 0;
					offY10 = 200;
					break;
				case 5:
					offX10 = 0;
					offY10 = 200;
					break;
				case 6:
					offX10 = 0;
					offY10 = 200;
					break;
				case 7:
					offX10 = 0;
					offY10 = 200;
					break;
				case 8:
					offX10 = 0;
					offY10 = 200;
					break;
				case 9:
					offX10 = 0;
					offY10 = 200;
					break;
				case 10:
					offX10 = 0;
					offY10 = 200;
					break;
				case 11:
					offX10 = 0;
					offY10 = 200;
					break;
				}
			}

			// Redone each tick with an empty battery, so paint keeps the unlit images.
			if (bateria <= 0) {
				lights_blk = 0;
			}

			// kolizja calosciowa bonus
			if (x + 76 - offX10 - car_x <= 15 & x + 76 - offX10 - car_x >= -15
					& y + 86 + offY10 - car_y >= -10
					& y + 86 + offY10 - car_y <= 10) {
				hitBonus = true;
				lights_blk = 0;
				if (trasa_new != 3) {
					// stan 85 becomes 100, and 90 is capped to 100.
					if (stan <= 85 & koniec == 0) {
						stan = stan + 15;
					} else {
						stan = 100;
					}
				}
				if (trasa_new == 3) {
					// Battery 700 becomes 1000, and 701 is capped to 1000. lights_blk was cleared
					// above, so the lit images come back if the battery was empty.
					if (bateria <= 700) {
						bateria = bateria + 300;
					} else {
						bateria = 1000;
					}
				}
				offX10 = 0;
				offY10 = 200;
			} else {
				hitBonus = false;
			}

			// Each tick of contact costs damage. It also undoes this tick's scroll for the
			// opponent, plus 2 and 1 more while steering, and pushes the car back if there is
			// room.
			if (x + 76 - offX11 - car_x <= 19
					& x + 76 - offX11 - car_x >= -15
					& y + 86 + offY11 - car_y >= -12
					& y + 86 + offY11 - car_y <= 5) {
				hitVeh1 = true;
				stan = stan - damage;
				
				if (prawo == 1 | lewo == 1) {
					offX11 = offX11 - 2;
					offY11 = offY11 - 1;
				}
				
				if (gr_d < 55) {
					car_x -= 2;
					car_y += 1;
					granica_l -= 2;
					granica_p -= 2;
				}
				offX11 = offX11 - speedX;
				offY11 = offY11 - speedY;

			} else {
				hitVeh1 = false;
			}
			// kolizja z veh2
			if (x + 76 - offX12 - car_x <= 19
					& x + 76 - offX12 - car_x >= -15
					& y + 86 + offY12 - car_y >= -12
					& y + 86 + offY12 - car_y <= 5) {
				hitVeh2 = true;
				stan = stan - damage;
				if (prawo == 1 | lewo == 1) {
					offX12 = offX12 - 2;
					offY12 = offY12 - 1;
				}
				
				if (gr_d < 55) {
					car_x -= 2;
					car_y += 1;
					granica_l -= 2;
					granica_p -= 2;
				}
				
				offX12 = offX12 - speedX;
				offY12 = offY12 - speedY;
			} else {
				hitVeh2 = false;
			}

// spawn nowego pojazdu 1
			if (x + 76 - offX11 < -10) {
				if (trasa_new == 1) {
					switch (randRange(4)) {
					case 0:
						img_veh1 = Image.createImage(img_veh4_s);
						break;
					case 1:
						img_veh1 = Image.createImage(img_veh3_s);
						break;
					case 2:
						img_veh1 = Image.createImage(img_veh2_s);
						break;
					case 3:
						img_veh1 = Image.createImage(img_veh1_s);
						break;
					}
				}
				switch (randRange(2)) {

				case 0:
					if (pas2 == 0) {
						offX11 = -15;
						offY11 = -103;
						pas3 = 1;
						pas1 = 0;
						veh1_lane = 0;
					}
					break;

				case 1:
					if (pas2 == 0) {
						offX11 = 0;
						offY11 = -141;
						pas1 = 1;
						pas3 = 0;
						veh1_lane = 0;
					}
					break;

				}
				if (randRange(2) == 0) {
					driver1 = 0;
				} else {
					driver1 = 1;
				}
			}
// spawn nowego pojazdu 2
			if (x + 76 - offX12 < -10) {
				if (trasa_new == 1) {
					switch (randRange(4)) {
					case 0:
						img_veh2 = Image.createImage(img_veh4_s);
						break;
					case 1:
						img_veh2 = Image.createImage(img_veh3_s);
						break;
					case 2:
						img_veh2 = Image.createImage(img_veh2_s);
						break;
					case 3:
						img_veh2 = Image.createImage(img_veh1_s);
						break;
					}
				}
				// Placed in the middle lane only on a coin flip with pas1 clear; otherwise it is
				// parked at offY 200 and pas2 is freed.
				if (randRange(2) == 0 & pas1 == 0) {
					offX12 = -5;
					offY12 = -123;
					pas2 = 1;
				} else {
					offX12 = 0;
					offY12 = 200;
					pas2 = 0;
					driver2 = 0;
					veh2_lane = 0;
				}

				// Re-rolled on every spawn, replacing the 0 set by the parking branch.
				switch (randRange(3)) {
				case 0:

					driver2 = 0;
					veh2_lane = 0;
					break;
				case 1:

					driver2 = 1;
					veh2_lane = 0;
					break;
				case 2:

					driver2 = 2;
					veh2_lane = 0;
					break;

				}

			}
			// serviceRepaints finishes paint before timing the tick. A tick that took 12 ms then
			// sleeps 33 ms, and a tick over 45 ms does not sleep.
			repaint();
			serviceRepaints();
			long endTime = System.currentTimeMillis();
			long elapsedTime = endTime - startTime;
			if (elapsedTime < 45) {
				try {
					Thread.sleep(45 - elapsedTime);
				} catch (InterruptedException ie) {
				}
			}
			// koniec comes from the end timer. The loop ends after this tick, with "end2" for a
			// record and "end" otherwise.
			if (koniec == 1) {
				if (hscore < score / 40 & trasa_new == 1 || hscore2 < score / 40
						& trasa_new == 3) {
					sounds.stopSound();
					
					if (dzwiek) {
						sounds.playSound("end2", 0);
					}
					
				} else {
					sounds.stopSound();
					if (dzwiek) {
						
						 sounds.playSound("end", 0); 
					}
				}
				repaint();
				myThread = null;
			}

		}
	}

	/**
	 * Each tick cancels its Timer and schedules a new one second later. start reaches 1, 2 and 3
	 * at 1, 2 and 3 s with a tick sound, and at 4 s the game thread starts.
	 */
	public void startTimer1() {
		TimerTask tick = new TimerTask() {

			@Override
			public void run() {
				start = start + 1;
				if (start < 4) {
					sounds.stopSound();
					if (dzwiek) {
						sounds.playSound("tick", 0);
					}
				}

				repaint();
				if (start < 4) {
					timer.cancel();
					startTimer1();
				} else {
					newThread();
					img_cyfry = null;
					image = null;
					timer.cancel();
				}
			}

		};
		timer = new Timer();
		timer.schedule(tick, 1000);
	}

	/**
	 * Runs 600 ms after paint sees koniec_end. Setting koniec ends the loop, which then plays the
	 * end sound and repaints the game-over box.
	 */
	public void startTimerEnd() {
		TimerTask end = new TimerTask() {

			@Override
			public void run() {
				koniec = 1;
				 
				loaded = 0;
				myThread = null;
				timer.cancel();
			 
			}

		};
		timer = new Timer();
		timer.schedule(end, 600);
	}

}
