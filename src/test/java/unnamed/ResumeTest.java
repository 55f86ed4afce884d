/*
 * Resumes a saved placement (mode 4) and a saved game in play (mode 5) through the menu. It checks
 * that the screens take over the saved lists and cursor themselves, and that counts and messages
 * match the saved state.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import ro.valtavel.GameSettings;

public class ResumeTest {

	@Test
	public void placementIsRestored() throws Exception {
		Phone.start(MenuTest.agreed());
		Vector placed = new Vector();
		placed.addElement(new Plane(0, 0, 0));
		Plane cursor = new Plane(3, 2, 5);
		GameSettings.settings.setSelection(placed, cursor);
		GameSettings.settings.setMode(4);
		Phone.menu("Resume Game");
		Phone.showing(PutPlanesCanvas.class);
		BoardPainter board = (BoardPainter) Phone.field(Phone.canvas(), "board");
		assertSame(placed, board.getPath().getPieces());
		assertSame(cursor, board.getSelected());
		// One plane placed of three leaves two remaining.
		assertEquals(2, Phone.field(Phone.field(Phone.canvas(), "messageBox"), "remaining"));
	}

	@Test
	public void gameInPlayIsRestored() throws Exception {
		Phone.start(MenuTest.agreed());
		SaveState settings = GameEndTest.saved(1, 1);
		BoardScreen screen = GameEndTest.resume(settings);
		Game game = Phone.game();
		assertEquals(4, Phone.field(screen, "cursorX"));
		assertEquals(5, Phone.field(screen, "cursorY"));
		assertSame(settings.getWalls(), Phone.field(screen, "guesses"));
		assertSame(settings.getBlocks(), game.getPlaced());
		assertEquals(settings.getSpots().getPieces(), game.getOpponentPieces());
		assertEquals(settings.getPieces().getPieces(), game.getPieces());
		// One head found and one lost leave two planes on each side.
		assertEquals(2, game.getRemaining());
		assertEquals("2 planes to guess.\n2 planes left.", Phone.text());
		// the phone's saved shots are known to its solver again
		assertEquals(3, PlaneBoard.getShots().size());
	}
}
