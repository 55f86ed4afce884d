/*
 * Builds saved mid-game states with a chosen number of heads already found and lost, resumes them
 * through the menu, and checks the win and loss messages. It also checks that the menu action
 * after a win leaves nothing to resume. saved and resume are shared with ResumeTest and RulesTest.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import ro.valtavel.GameSettings;

public class GameEndTest {

	/**
	 * The head is the plane's position moved by its first offset pair, with value 2; getRow feeds
	 * x and getColumn feeds y.
	 */
	static Cell head(Object plane) {
		Plane p = (Plane) plane;
		return new Cell(p.getRow() + p.getOffsets()[1], p.getColumn() + p.getOffsets()[0], 2);
	}

	/** A game in play, saved as mode 5: the player's and the phone's planes are random. */
	static SaveState saved(int headsFound, int headsLost) {
		SaveState settings = MenuTest.agreed();
		PlaneSet mine = new RandomLevel().getModel();
		PlaneSet phone = new RandomLevel().getModel();
		Vector guesses = new Vector();
		Vector shots = new Vector();
		for (int i = 0; i < 3; i++) {
			// The first headsFound guesses hit heads of the phone's planes and the rest take the
			// board's first empty cell; the phone's shots on the player's planes are built the
			// same way.
			guesses.addElement(i < headsFound ? head(phone.getPieces().elementAt(i)) : PlayTest.find(phone, 0));
			shots.addElement(i < headsLost ? head(mine.getPieces().elementAt(i)) : PlayTest.find(mine, 0));
		}
		// 4 and 5 are the saved cursor column and row, which ResumeTest reads back.
		settings.setLayout(4, 5, guesses, mine.getPieces(), phone.getPieces(), shots);
		settings.setMode(5);
		return settings;
	}

	static BoardScreen resume(SaveState settings) throws Exception {
		GameSettings.settings = settings;
		Phone.menu("Resume Game");
		Phone.showing(BoardScreen.class);
		return (BoardScreen) Phone.canvas();
	}

	@Test
	public void threeHeadsFoundWinsAndTheMenuActionLeavesNothingToResume() throws Exception {
		Phone.start(MenuTest.agreed());
		SaveState settings = saved(2, 0);
		// Dropping the third guess and shot leaves two heads found, so one more head guessed wins.
		settings.getWalls().removeElementAt(2);
		settings.getBlocks().removeElementAt(2);
		resume(settings);
		Cell last = head(Phone.game().getOpponentPieces().elementAt(2));
		Phone.guess(last.x, last.y);
		Phone.endOfTurn();
		assertTrue(Phone.text().startsWith("You win!\n"));

		// After a win, '0' then FIRE leads to the menu, where in play the same keys resume the
		// game.
		Phone.key('0');
		Phone.key(Phone.FIRE);
		Phone.showing(MainScreen.class);
		assertEquals(7, GameSettings.settings.getMode());
		assertFalse(((MenuEntry) Phone.field(Phone.canvas(), "resumeItem")).isVisible());
	}

	@Test
	public void threeHeadsLostIsThePhonesWin() throws Exception {
		Phone.start(MenuTest.agreed());
		// All three of the player's heads are already shot, so the phone's win shows as soon as
		// the game is resumed.
		resume(saved(0, 3));
		assertTrue(Phone.text().startsWith("Phone wins.\n"));
	}
}
