/*
 * Opens the options screen from menu entry 2 and checks the sound and vibration toggles, their
 * stored values and the two-step reset of both records.
 */
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.*;

public class OptionsTest {

	static Opcje options() {
		Phone.menu();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.RIGHT_SOFT);
		return (Opcje) Phone.current();
	}

	@Test
	public void soundAndVibrationToggleAndLeftGoesBack() {
		options();
		// FIRE on the first entry toggles sound; turning it off also clears Sounds.player, and
		// turning it on brings the player back.
		Phone.press(Phone.FIRE);
		assertFalse(Settings.getUseSound());
		assertNull(Sounds.player);
		Phone.press(Phone.FIRE);
		assertTrue(Settings.getUseSound());
		assertNotNull(Sounds.player);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertFalse(Settings.getUseVibration());
		assertTrue(Settings.getUseSound());
		Phone.press(Phone.LEFT_SOFT);
		assertTrue(Phone.current() instanceof Menu);
	}

	@Test
	public void choicesAreReadBackFromTheirClosedStore() throws Exception {
		Phone.menu();
		// Each call opens and closes the store, so the delete below can succeed, and reading true
		// then shows the stored false went with it.
		Settings.setUseSound(false);
		Settings.setUseVibration(true);
		assertFalse(Settings.getUseSound());
		assertTrue(Settings.getUseVibration());
		// refused while the store is left open
		RecordStore.deleteRecordStore("Settings");
		assertTrue(Settings.getUseSound());
	}

	@Test
	public void resetAsksFirstThenClearsBothRecords() {
		Opcje opcje = options();
		Highscore.setHighScore(50);
		Highscore2.setHighScore(20);
		// UP from entry 1 wraps to 3, the reset entry, and DOWN from 3 wraps back to 1.
		Phone.press(Phone.UP);
		assertEquals(3, opcje.opcja);
		Phone.press(Phone.FIRE);
		assertEquals(1, opcje.reset);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(0, opcje.reset);
		assertSame(opcje, Phone.current());
		assertEquals(50, Highscore.getHighScore());
		Phone.press(Phone.FIRE);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(0, Highscore.getHighScore());
		assertEquals(0, Highscore2.getHighScore());
		Phone.press(Phone.DOWN);
		assertEquals(1, opcje.opcja);
	}
}
