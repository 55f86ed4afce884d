/*
 * Pauses a game in play with '0'. FIRE on the default button resumes the same screen, while RIGHT
 * then FIRE leaves for the menu, where Resume is offered.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class PauseTest {

	@Test
	public void zeroPausesResumeGoesOnMenuLeaves() throws Exception {
		Phone.start(MenuTest.agreed());
		Phone.newGame();
		BoardScreen screen = Phone.placeThree();
		YesNoDialog paused = (YesNoDialog) Phone.field(screen, "resumeDialog");
		Phone.key('0');
		assertSame(paused, screen.getPanel());
		assertEquals("Paused", Phone.field(paused, "title"));
		Phone.key(Phone.FIRE);
		assertNull(screen.getPanel());
		assertSame(screen, Phone.current());

		Phone.key('0');
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.FIRE);
		Phone.showing(MainScreen.class);
		assertTrue(((MenuEntry) Phone.field(Phone.canvas(), "resumeItem")).isVisible());
	}
}
