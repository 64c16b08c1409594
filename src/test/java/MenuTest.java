/*
 * Walks the main menu and its sub-screens by key presses through Phone, checking the fields each
 * screen keeps for its cursor, page and open panel.
 */
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class MenuTest {

	@Test
	public void upAndDownWrapAndEachSelectKeyOpensTheEntry() {
		Menu menu = Phone.menu();
		// UP from entry 1 wraps to 5 and DOWN from 5 back to 1; RIGHT_SOFT, KEY_5 and FIRE each
		// select.
		Phone.press(Phone.UP);
		assertEquals(5, menu.opcja);
		Phone.press(Phone.DOWN);
		assertEquals(1, menu.opcja);
		Phone.press(Phone.RIGHT_SOFT);
		assertTrue(Phone.current() instanceof Trasa);
		Phone.press(Phone.LEFT_SOFT);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.KEY_5);
		assertTrue(Phone.current() instanceof Opcje);
		Phone.press(Phone.LEFT_SOFT);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertTrue(Phone.current() instanceof Instrukcje);
	}

	@Test
	public void highScoresShowBothRecordsThenGoBack() {
		final Menu menu = Phone.menu();
		Highscore.setHighScore(12);
		Highscore2.setHighScore(7);
		// Two UPs from entry 1 go to 5 and then to 4, the high-score entry.
		Phone.press(Phone.UP);
		Phone.press(Phone.UP);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(1, menu.rekordy);
		// This is polled, as the shown scores need not be set when rekordy turns on.
		Phone.waitUntil(() -> menu.score == 12 & menu.score2 == 7, 1000);
		// FIRE does not close the records panel; only LEFT_SOFT does, restoring menu to 1.
		Phone.press(Phone.FIRE);
		assertEquals(1, menu.rekordy);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(0, menu.rekordy);
		assertEquals(1, menu.menu);
	}

	@Test
	public void aboutThenGoBack() {
		Menu menu = Phone.menu();
		Phone.press(Phone.UP);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(1, menu.autor);
		assertEquals(0, menu.menu);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(0, menu.autor);
		assertEquals(1, menu.menu);
	}

	@Test
	public void instructionPagesStopAtFirstAndLastAndStartOver() {
		Menu menu = Phone.menu();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.RIGHT_SOFT);
		Instrukcje ins = (Instrukcje) Phone.current();
		Phone.press(Phone.UP);
		assertEquals(0, ins.strona);
		// These four presses from page 0 end at page 3 with scroll 180, and UP then goes back one
		// page.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.RIGHT_SOFT);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		assertEquals(3, ins.strona);
		assertEquals(180, ins.scroll);
		Phone.press(Phone.UP);
		assertEquals(2, ins.strona);
		Phone.press(Phone.LEFT_SOFT);
		assertSame(menu, Phone.current());
		// Reopening the instructions shows the same screen, reset to page 0 and scroll 0.
		Phone.press(Phone.RIGHT_SOFT);
		assertSame(ins, Phone.current());
		assertEquals(0, ins.strona);
		assertEquals(0, ins.scroll);
	}

	@Test
	public void nightIsLockedUntilTheDayRecordReaches100() {
		Phone.menu();
		Highscore.setHighScore(99);
		// With the day record at 99, choosing night shows the info panel and does not start
		// loading; LEFT_SOFT closes the panel, then leaves for the menu.
		Phone.press(Phone.RIGHT_SOFT);
		final Trasa trasa = (Trasa) Phone.current();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(1, trasa.info);
		assertEquals(0, trasa.loading);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(0, trasa.info);
		Phone.press(Phone.LEFT_SOFT);
		assertTrue(Phone.current() instanceof Menu);
		Highscore.setHighScore(100);
		Phone.press(Phone.RIGHT_SOFT);
		// Waits until the same Trasa screen holds the record of 100; after that, night starts a
		// race with trasa_new 3.
		Phone.waitUntil(() -> trasa.score == 100, 1000);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(1, trasa.loading);
		assertEquals(3, ((Gra) Phone.waitFor(Gra.class, 5000)).trasa_new);
	}

	@Test
	public void hostPausesAndResumesTheGame() throws Exception {
		Menu menu = Phone.menu();
		MIDletAccess host = MIDletBridge.getMIDletAccess(Phone.midlet);
		assertNotNull(Sounds.player);
		// Pausing from the host drops Sounds.player, and starting again returns to the same menu.
		host.pauseApp();
		assertNull(Sounds.player);
		host.startApp();
		Phone.sleep(200);
		assertSame(menu, Phone.current());
	}
}
