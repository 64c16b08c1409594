/*
 * Checks the start: the splash shows its logo, clears logo by 3.3 s while staying on the same
 * screen, then opens the menu with music playing.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest {

	@Test
	public void logoThenSplashThenMenuWithItsMusic() {
		Phone.start();
		SplashScreen splash = (SplashScreen) Phone.current();
		assertEquals(1, splash.logo);
		Phone.sleep(3300);
		assertEquals(0, splash.logo);
		assertSame(splash, Phone.current());
		Menu menu = (Menu) Phone.waitFor(Menu.class, 5000);
		assertEquals(1, menu.menu);
		assertNotNull(Sounds.player);
	}
}
