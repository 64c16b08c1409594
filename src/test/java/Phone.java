import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the game in MicroEmulator's window-less host, as a phone does, once for each test class
 * (each runs in a JVM of its own), and presses the phone's keys.
 */
class Phone {

	static final int LEFT_SOFT = -21, RIGHT_SOFT = -22, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4,
			FIRE = -5, KEY_2 = 50, KEY_5 = 53;

	static OstraJazda midlet;

	static void start() {
		if (midlet != null) return;
		Headless.main(new String[] {"--appclassloader", "system", "--device", "test-phone/device.xml", "OstraJazda"});
		waitUntil(() -> MIDletBridge.getCurrentMIDlet() instanceof OstraJazda, 5000);
		midlet = (OstraJazda) MIDletBridge.getCurrentMIDlet();
		waitFor(SplashScreen.class, 2000);
	}

	/** The main menu: after the start, with the logo skipped, or else as a race leaves for it. */
	static Menu menu() {
		if (midlet == null) {
			start();
			press(RIGHT_SOFT);
			return (Menu) waitFor(Menu.class, 6000);
		}
		final Menu menu = new Menu(midlet);
		Display.getDisplay(midlet).setCurrent(menu);
		waitUntil(() -> current() == menu, 2000);
		return menu;
	}

	/** Chooses New game, the mode (1 day, 2 night) and Start, and waits for the countdown. */
	static Gra race(int mode) {
		menu();
		press(RIGHT_SOFT);
		if (mode == 2) press(DOWN);
		press(RIGHT_SOFT);
		final Gra gra = (Gra) waitFor(Gra.class, 5000);
		waitUntil(() -> gra.start == 4, 5000);
		return gra;
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static void hold(int key) {
		display().keyPressed(key);
		sleep(150);
	}

	static void release(int key) {
		display().keyReleased(key);
		sleep(150);
	}

	static void press(int key) {
		hold(key);
		release(key);
	}

	static Displayable waitFor(final Class<?> screen, long ms) {
		waitUntil(() -> screen.isInstance(current()), ms);
		return current();
	}

	static void waitUntil(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean() & System.currentTimeMillis() < end) sleep(20);
		assertTrue("timed out", condition.getAsBoolean());
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
