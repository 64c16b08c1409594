/*
 * Drives day races in the emulated phone and checks steering, damage, vibration, bonuses, pause
 * and the saved record. The helpers write the game's offset fields so that a hole or bonus meets
 * the car on the next frame. Tests call them inside Phone.waitUntil, so the placement is redone on
 * each poll until the hit shows. gameOver lets the game loop end the race itself.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import static org.junit.Assert.*;

public class DayRaceTest {

	/** Puts the hole under the player's car as the next frame scrolls it. */
	static void holeUnderCar(Gra gra) {
		// Subtracting speedX and speedY cancels the movement the next frame adds, so the result
		// holds only for the current position and speed, hence the repeated calls.
		gra.offX13 = gra.x + 76 - gra.car_x - gra.speedX;
		gra.offY13 = gra.car_y - gra.y - 86 - gra.speedY;
	}

	/** Puts the bonus under the player's car as the next frame scrolls it. */
	static void bonusUnderCar(Gra gra) {
		gra.offX10 = gra.x + 76 - gra.car_x - gra.speedX;
		gra.offY10 = gra.car_y - gra.y - 86 - gra.speedY;
	}

	/** Ends the race at the given distance through the loop's own game over. */
	static void gameOver(final Gra gra, int km) {
		// The score is 40 per km, so km 7 sets 280, which a caller turns back into 7 with score /
		// 40.
		gra.score = km * 40;
		// stan at 0 lets the loop end the race, which it marks by setting koniec to 1.
		gra.stan = 0;
		Phone.waitUntil(() -> gra.koniec == 1, 3000);
		Phone.sleep(200);
	}

	@Test
	public void dayRaceDrivesHitsAHoleAndSavesTheRecord() {
		Phone.menu();
		Settings.setUseVibration(true);
		Highscore.setHighScore(0);
		final Gra gra = Phone.race(1);
		assertEquals(1, gra.trasa_new);
		int x = gra.car_x;
		Phone.hold(Phone.RIGHT);
		Phone.release(Phone.RIGHT);
		assertTrue(gra.car_x > x);
		assertTrue(gra.score > 0);
		// The count is taken before the hit, so the wait below ends only on a new vibration.
		final int vibrations = VibratingPhone.vibrations;
		int stan = gra.stan;
		Phone.waitUntil(() -> {
			holeUnderCar(gra);
			return VibratingPhone.vibrations > vibrations;
		}, 2000);
		assertTrue(gra.stan < stan);
		gameOver(gra, 7);
		assertEquals(gra.score / 40, Highscore.getHighScore());
		assertTrue(Highscore.getHighScore() >= 7);
		Phone.press(Phone.RIGHT_SOFT);
		assertTrue(Phone.current() instanceof Trasa);
	}

	@Test
	public void noVibrationWhenItIsOffAndARecordIsKeptUnlessBeaten() {
		Phone.menu();
		Settings.setUseVibration(false);
		Highscore.setHighScore(100);
		final Gra gra = Phone.race(1);
		final int stan = gra.stan;
		final int vibrations = VibratingPhone.vibrations;
		Phone.waitUntil(() -> {
			holeUnderCar(gra);
			return gra.stan < stan;
		}, 2000);
		Phone.sleep(200);
		assertEquals(vibrations, VibratingPhone.vibrations);
		gameOver(gra, 7);
		assertEquals(100, Highscore.getHighScore());
		Phone.press(Phone.LEFT_SOFT);
		assertTrue(Phone.current() instanceof Menu);
	}

	@Test
	public void aCarCostsHealthAndPushesBack() {
		final Gra gra = Phone.race(1);
		final int x = gra.car_x;
		int stan = gra.stan;
		Phone.waitUntil(() -> {
			// This is the same placement as the hole, with the offsets shifted by small fixed
			// amounts, and a hit pushes car_x left of where it started.
			gra.offX11 = gra.x + 76 - gra.car_x - gra.speedX + 2;
			gra.offY11 = gra.car_y - gra.y - 86 - gra.speedY + 1 - 3;
			return gra.car_x < x;
		}, 2000);
		assertTrue(gra.stan < stan);
	}

	@Test
	public void aBonusMendsUpToFullHealth() {
		final Gra gra = Phone.race(1);
		gra.stan = 90;
		Phone.waitUntil(() -> {
			bonusUnderCar(gra);
			return gra.hitBonus;
		}, 2000);
		assertEquals(100, gra.stan);
	}

	@Test
	public void pauseExitPromptAndLeavingTheScreen() {
		final Gra gra = Phone.race(1);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(1, gra.pauza);
		int score = gra.score;
		Phone.sleep(200);
		assertEquals(score, gra.score);
		Phone.press(Phone.KEY_2);
		assertEquals(0, gra.pauza);
		Phone.sleep(200);
		assertTrue(gra.score > score);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(1, gra.wyjscie);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(0, gra.wyjscie);
		// Showing another screen over the game pauses it by itself, and setting the game back
		// leaves it paused until KEY_2.
		Display.getDisplay(Phone.midlet).setCurrent(new Form("call"));
		Phone.waitUntil(() -> gra.pauza == 1, 1000);
		Display.getDisplay(Phone.midlet).setCurrent(gra);
		Phone.waitUntil(() -> Phone.current() == gra, 1000);
		Phone.press(Phone.KEY_2);
		assertEquals(0, gra.pauza);
		Phone.press(Phone.LEFT_SOFT);
		Phone.press(Phone.RIGHT_SOFT);
		assertTrue(Phone.current() instanceof Menu);
	}
}
