/*
 * Covers the placement screen: moving and rotating the selected plane, placing it, refusing an
 * overlap, and opening play after the third plane. It also checks that a tap on the pad's menu
 * zone asks before leaving. moveTo steps the plane with arrow keys, RIGHT and LEFT changing its
 * row and DOWN and UP its column.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import ro.valtavel.GameSettings;

public class PlacementTest {

	/**
	 * Each key moves the plane by one, and the loops reread the plane after every key, so they
	 * stop on the target.
	 */
	static void moveTo(Plane plane, int row, int column) throws Exception {
		while (plane.getRow() < row) Phone.key(Phone.RIGHT);
		while (plane.getRow() > row) Phone.key(Phone.LEFT);
		while (plane.getColumn() < column) Phone.key(Phone.DOWN);
		while (plane.getColumn() > column) Phone.key(Phone.UP);
	}

	@Test
	public void moveRotatePlaceRefuseAnOverlapAndOpenPlay() throws Exception {
		Phone.start(MenuTest.agreed());
		PutPlanesCanvas screen = Phone.newGame();
		BoardPainter board = (BoardPainter) Phone.field(screen, "board");
		Plane first = board.getSelected();
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.DOWN);
		assertEquals(1, first.getRow());
		assertEquals(1, first.getColumn());
		// From the start, '1' gives orientation 2 and '3' then gives 0.
		Phone.key('1');
		assertEquals(2, first.getOrientation());
		Phone.key('3');
		assertEquals(0, first.getOrientation());
		moveTo(first, 0, 0);
		// FIRE places the plane in the corner; the placed list equals the settings' saved marks.
		Phone.key(Phone.FIRE);
		assertSame(first, board.getPath().getPieces().elementAt(0));
		assertEquals(GameSettings.settings.getMarks(), board.getPath().getPieces());

		Plane second = board.getSelected();
		assertNotSame(first, second);
		moveTo(second, 1, 1);
		// '5' also places, but at 1,1 the second plane overlaps the first and is refused with a
		// message.
		Phone.key('5');
		assertEquals(1, board.getPath().getPieces().size());
		assertEquals("Unable to put plane here!", Phone.field(Phone.field(screen, "messageBox"), "message"));
		// the refused plane stays selected where the player put it
		assertSame(second, board.getSelected());
		assertEquals(1, second.getRow());
		assertEquals(1, second.getColumn());

		moveTo(second, 5, 0);
		Phone.key('5');
		assertEquals(2, board.getPath().getPieces().size());
		// With two planes placed, FIRE places the third where it stands and opens play with that
		// same list and mode 5.
		Phone.key(Phone.FIRE);
		Phone.showing(BoardScreen.class);
		assertSame(board.getPath().getPieces(), Phone.game().getPieces());
		assertEquals(3, Phone.game().getPieces().size());
		assertEquals(5, GameSettings.settings.getMode());
	}

	@Test
	public void aTapOnThePadsMenuZoneAsksAndNoReturnsToPlacement() throws Exception {
		Phone.start(MenuTest.agreed());
		PutPlanesCanvas screen = Phone.newGame();
		Rect pad = ((DirectionPad) Phone.field(screen, "buttonPad")).getBounds();
		// the press opens the dialog and the release of the same tap reaches it before its first paint
		Phone.tap(pad.getX() + 1, pad.getY() + 1);
		Widget dialog = screen.getPanel();
		assertSame(Phone.field(screen, "confirmDialog"), dialog);
		assertEquals("Return to menu ?", Phone.field(dialog, "message"));
		// RIGHT picks No, which keeps the placement screen.
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.FIRE);
		assertNull(screen.getPanel());
		assertSame(screen, Phone.canvas());
	}
}
