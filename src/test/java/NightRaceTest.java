/*
 * Plays night races, reached with a day record of 100, and checks the lights, the battery and that
 * the result goes to Highscore2.
 */
import javax.microedition.lcdui.Image;

import org.junit.Test;

import static org.junit.Assert.*;

public class NightRaceTest {

	/**
	 * Reads an image's top-left pixel, masking off alpha so that plain RGB values compare.
	 */
	static int colour(Image image) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0] & 0xffffff;
	}

	@Test
	public void lightsDrainTheBatteryAndSwapTheImagesAndTheRecordIsTheNightOne() {
		Phone.menu();
		Highscore.setHighScore(100);
		final Gra gra = Phone.race(2);
		assertEquals(3, gra.trasa_new);
		assertEquals(1, gra.lights);
		final int lit = colour(gra.img_droga_lights);
		// With the lights on, the drawn road differs from img_droga_lights and the battery falls;
		// after KEY_5 turns them off, the road matches it and the battery holds.
		Phone.waitUntil(() -> colour(gra.img_droga) != lit, 1000);
		int bateria = gra.bateria;
		Phone.sleep(200);
		assertTrue(gra.bateria < bateria);
		Phone.press(Phone.KEY_5);
		assertEquals(0, gra.lights);
		Phone.waitUntil(() -> colour(gra.img_droga) == lit, 1000);
		bateria = gra.bateria;
		Phone.sleep(200);
		assertEquals(bateria, gra.bateria);
		Phone.press(Phone.FIRE);
		assertEquals(1, gra.lights);
		DayRaceTest.gameOver(gra, 7);
		// Only the night record changes, and Highscore stays at 100.
		assertEquals(gra.score / 40, Highscore2.getHighScore());
		assertEquals(100, Highscore.getHighScore());
	}

	@Test
	public void aBatteryBonusChargesUpToFull() {
		Phone.menu();
		Highscore.setHighScore(100);
		final Gra gra = Phone.race(2);
		Phone.press(Phone.KEY_5);
		gra.bateria = 800;
		Phone.waitUntil(() -> {
			DayRaceTest.bonusUnderCar(gra);
			return gra.hitBonus;
		}, 2000);
		assertEquals(1000, gra.bateria);
	}
}
