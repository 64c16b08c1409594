/*
 * Checks the main menu's exit prompt: LEFT_SOFT opens and closes it, and RIGHT_SOFT while it is
 * open stops the music and ends this MIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.*;

public class ExitTest {

	@Test
	public void leftSoftKeyAsksAndRightAnswersYes() {
		Menu menu = Phone.menu();
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(1, menu.wyjscie);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(0, menu.wyjscie);
		assertSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
		Phone.press(Phone.LEFT_SOFT);
		Phone.press(Phone.RIGHT_SOFT);
		assertNull(Sounds.player);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
