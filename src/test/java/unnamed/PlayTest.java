/*
 * Plays guesses after placing three planes. It makes one guess of each value (miss, body, head),
 * checks that a repeated guess is ignored, and matches the phone's answering shots against the
 * player's board. It also checks the rule of one guess a turn and that a tap in the margin does
 * nothing. find scans rows top to bottom and each row left to right.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class PlayTest {

	/** The first cell of the board holding the given value (0 empty, 1 plane, 2 head). */
	static Cell find(PlaneSet board, int kind) {
		for (int y = 0; y < 10; y++)
			for (int x = 0; x < 10; x++)
				if (board.getCell(x, y) == kind)
					return new Cell(x, y, kind);
		throw new AssertionError("no cell of kind " + kind);
	}

	@Test
	public void guessesAreMarkedRepeatsIgnoredAndThePhoneShootsBack() throws Exception {
		Phone.start(MenuTest.agreed());
		Phone.newGame();
		BoardScreen screen = Phone.placeThree();
		Game game = Phone.game();
		assertEquals("3 planes to guess.\n3 planes left.", Phone.text());
		Vector guesses = (Vector) Phone.field(screen, "guesses");
		// Guessing a miss, a body cell and a head in turn records each with its value and draws
		// three shots from the phone.
		for (int kind = 0; kind <= 2; kind++) {
			Cell cell = find(game.second.getModel(), kind);
			Phone.guess(cell.x, cell.y);
			Phone.endOfTurn();
			assertEquals(cell, guesses.lastElement());
			assertEquals(kind, ((Cell) guesses.lastElement()).kind);
		}
		// The cursor still rests on the last guess, so this FIRE repeats it and adds nothing.
		Phone.key(Phone.FIRE);
		assertEquals(3, guesses.size());

		assertEquals(3, game.getPlaced().size());
		PlaneSet mine = game.first.getModel();
		int left = 3;
		for (int i = 0; i < 3; i++) {
			Cell shot = (Cell) game.getPlaced().elementAt(i);
			assertEquals(mine.getCell(shot.x, shot.y), shot.kind);
			// Each head the phone hit leaves one plane fewer; only one head was guessed, so two
			// remain to guess.
			if (shot.kind == 2)
				left--;
		}
		assertEquals("2 planes to guess.\n" + left + (left > 1 ? " planes" : " plane") + " left.", Phone.text());

		// one guess a turn: a second one made while the first one's animation plays is ignored
		Phone.cursor(0, 9);
		// The second FIRE comes while the first guess's animation plays and is dropped, but RIGHT
		// still moves the cursor to 1,9.
		Phone.key(Phone.FIRE, Phone.RIGHT, Phone.FIRE);
		Phone.endOfTurn();
		assertEquals(4, guesses.size());
		assertEquals(new Cell(0, 9), guesses.lastElement());
		// a tap in the margin beside the board neither moves the cursor nor guesses
		Rect area = (Rect) Phone.field(screen, "boardArea");
		CellMetrics metrics = (CellMetrics) Phone.field(screen, "boardMetrics");
		// The board is centred in its area, so it starts half the spare width in; e.g. a 240-wide
		// area and a 232-pixel board start 4 pixels in.
		int boardX = area.getX() + (area.getWidth() - metrics.getBoardSize()) / 2;
		int boardY = area.getY() + (area.getHeight() - metrics.getBoardSize()) / 2;
		// With no margin on the left, the tap goes just above the board instead.
		if (boardX > area.getX())
			Phone.tap(boardX - 1, boardY + 1);
		else
			Phone.tap(boardX + 1, boardY - 1);
		assertEquals(4, guesses.size());
		assertEquals(1, ((Integer) Phone.field(screen, "cursorX")).intValue());
		assertEquals(9, ((Integer) Phone.field(screen, "cursorY")).intValue());
	}
}
