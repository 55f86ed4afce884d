/*
 * Runs the plane-placement screen. The selected plane is moved, rotated and dropped with keys,
 * board drags or the on-screen pad. Each placement either picks a new plane at a free corner or,
 * once none remain, fills the grid and posts AppEvent 5. drawContent starts a layout thread and a
 * loading animation until the puzzle for the current size is loaded, and only then sets active,
 * which gates handleEvent. Apart from its early returns, handleEvent ends by saving the pieces and
 * selection to GameSettings.settings, which startGame can restore.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import ro.valtavel.GameSettings;

public class PutPlanesCanvas extends BaseCanvas implements EventSink {

	private PlacementScreen messageBox;
	private DirectionPad buttonPad;
	private BoardPainter board;
	/**
	 * Pointer position at the last press on the board, and the plane's row and column at that
	 * moment; drags are measured from these.
	 */
	private int touchStartX, touchStartY;
	/**
	 * Last pointer offset from the press, kept between events.
	 */
	private int dragDeltaX, dragDeltaY;
	private int planeStartX, planeStartY;
	private YesNoDialog confirmDialog = new YesNoDialog ("Yes", "No", null);
	/**
	 * Set by drawContent once the puzzle is loaded; input is ignored until then.
	 */
	private boolean active = false;
	
	public PutPlanesCanvas () {
		startGame (Boolean.FALSE);
		confirmDialog.setTitle ("Confirmation");
		confirmDialog.setMessage ("Return to menu ?");
		confirmDialog.setListener (this);
	}
	
	public final void drawContent (Graphics g, int height, int width) {
		Board puzzle;
		// Starts layout only once; while it is laying out, later frames fall through to the
		// loading animation.
		if (! (puzzle = PuzzleRegistry.get (width, height)).isLoaded () && !puzzle.isLayingOut ()) {
			active = false;
			LayoutThread layoutThread = new LayoutThread (width, height);
			layoutThread.start ();
			ImageSet.start (this);
		}
		if (puzzle.isLoaded ()) {
			active = true;
			messageBox.setRemaining (board.getPath ().getRemaining ());
			messageBox.paint (g, puzzle);
			board.paint (g, puzzle);
			buttonPad.paint (g, puzzle);
		} else if (ImageSet.isRunning ()) {
			// Centres the animation frame; >> 1 halves the spare space.
			int x = (width - ImageSet.size) >> 1;
			int y = (height - ImageSet.size) >> 1;
			int index = ImageSet.getCurrentFrame ();
			g.drawImage (ImageSet.images[index], x, y, 0);
		}
	}
	
	public final void handleEvent (InputEvent e) {
		if (!active) return;
		Plane plane = board.getSelected ();
		KeyEvent keyEvent;
		// Only key presses (type 0) are handled, and each press clears the message first.
		if (e instanceof KeyEvent && (keyEvent = (KeyEvent) e).getType () == 0) {
			messageBox.setMessage (null);
			switch (keyEvent.getMeta ()) {
				case Canvas.LEFT:
					// Row is the horizontal position here and is kept so the plane's width stays
					// within gridSize; column is the vertical one and is limited by height.
					plane.setRow (plane.getRow () > 0 ? plane.getRow () - 1 : 0);
					break;
				case Canvas.RIGHT:
					plane.setRow (plane.getRow () + plane.getWidth () < GameSettings.gridSize ? plane.getRow () + 1 : plane.getRow ());
					break;
				case Canvas.UP:
					plane.setColumn (plane.getColumn () > 0 ? plane.getColumn () - 1 : 0);
					break;
				case Canvas.DOWN:
					plane.setColumn (plane.getColumn () + plane.getHeight () < GameSettings.gridSize ? plane.getColumn () + 1 : plane.getColumn ());
					break;
				case Canvas.FIRE:
					placePlane (plane);
					break;
			}
			if (keyEvent.getCode () == Canvas.KEY_NUM1) {
				// Keys 1 and 3 rotate in opposite directions. clampToBoard then pulls the plane
				// back inside, since rotation can change its extent.
				plane.setOrientation (nextOrientation (plane, -1));
				clampToBoard (plane);
			}
			if (keyEvent.getCode () == Canvas.KEY_NUM3) {
				plane.setOrientation (nextOrientation (plane, +1));
				clampToBoard (plane);
			}
			if (keyEvent.getCode () == Canvas.KEY_NUM5) {
				placePlane (plane);
			}
			if (keyEvent.getCode () == Canvas.KEY_NUM0) {
				// Passes the confirmation dialog to setPanel after resetting its selection to the
				// first button.
				closeDialog (confirmDialog);
			}
		}
		if (e instanceof PointerEvent) {
			PointerEvent m;
			BoardPainter screen = board;
			if (((Board) screen.getScreen ()).getBoardRect ().contains ( 
						(m = (PointerEvent) e).getX (), m.getY ())) {
				// A press only records the start and returns, so nothing moves and the selection
				// is not saved.
				if (m.getType () == 0) {
					touchStartX = m.getX ();
					touchStartY = m.getY ();
					planeStartX = plane.getRow ();
					planeStartY = plane.getColumn ();
					return;
				} else if (m.getType () == 2) {
					dragDeltaX = m.getX () - touchStartX;
					dragDeltaY = m.getY () - touchStartY;
				}
				if (m.getType () == 1) {
					dragDeltaX = m.getX () - touchStartX;
					dragDeltaY = m.getY () - touchStartY;
				}
				// Offset in whole cells, truncated toward zero. Example: cell size 20 with a drag
				// of 45 pixels right and 30 up gives row start +2 and column start -1.
				int x = planeStartX + (dragDeltaX / board.getBoardSize ().getCellSize ());
				int y = planeStartY + (dragDeltaY / board.getBoardSize ().getCellSize ());
				// Each axis is updated only if the plane stays on the board; otherwise that axis
				// keeps its current value.
				if (x + plane.getWidth () <= GameSettings.gridSize 
					&& x >= 0 && x != plane.getRow ()) {
					plane.setRow (x);
				}
				if (y + plane.getHeight () <= GameSettings.gridSize
					&& y >= 0 && y != plane.getColumn ()) {
					plane.setColumn (y);
				}
				messageBox.setMessage (null);
			}
			// Pad buttons act only on a press (type 0); other pointer types over the pad return
			// without saving.
			if (buttonPad.getBounds ().contains (m.getX (), m.getY ())) {
				if (m.getType () != 0) return;
				if (buttonPad.isFirstZone (m.getX (), m.getY ())) {
					plane.setOrientation (nextOrientation (plane, -1));
					clampToBoard (plane);
				}
				if (buttonPad.isSecondZone (m.getX (), m.getY ())) {
					plane.setOrientation (nextOrientation (plane, +1));
					clampToBoard (plane);
				}
				if (buttonPad.isThirdZone (m.getX (), m.getY ())) {
					placePlane (plane);
				}
				if (buttonPad.isFourthZone (m.getX (), m.getY ())) {
					closeDialog (confirmDialog);
				}
			}
		}
		// Saves pieces and selection so that startGame (TRUE) can restore them.
		GameSettings.settings.setSelection (board.getPath ().getPieces (), board.getSelected ());
	}
	
	private static void clampToBoard (Plane p) {
		// Shifts the plane back so its far edge lies on gridSize. Example: gridSize 10, row 7 and
		// width 5 give row 5.
		if (p.getRow () + p.getWidth () > GameSettings.gridSize) {
			p.setRow (GameSettings.gridSize - p.getWidth ());
		}
		if (p.getColumn () + p.getHeight () > GameSettings.gridSize) {
			p.setColumn (GameSettings.gridSize - p.getHeight ());
		}
	}
	
	/**
	 * The two directions are inverse cycles: -1 goes 0, 2, 1, 3, 0 and +1 goes 0, 3, 1, 2, 0. Any
	 * value outside these cycles returns 0.
	 */
	private static int nextOrientation (Plane p, int direction) {
		if (direction == -1) {
			if (p.getOrientation () == 0) {
				return 2;
			} else if (p.getOrientation () == 2) {
				return 1;
			} else if (p.getOrientation () == 1) {
				return 3;
			} else {
				return 0;
			}
		} else {
			if (p.getOrientation () == 0) {
				return 3;
			} else if (p.getOrientation () == 3) {
				return 1;
			} else if (p.getOrientation () == 1) {
				return 2;
			} else {
				return 0;
			}
		}
	}
	
	private void placePlane (Plane p) {
		// The plane is added only if its cells are free. Otherwise a message is shown and the plane
		// stays selected where it is.
		if (board.isFree (p)) {
			board.getPath ().getPieces ().addElement (p);
		} else {
			messageBox.setMessage ("Unable to put plane here!");
			return;
		}
		// Once no planes remain, the grid is filled and AppEvent 5 carries the path; otherwise a
		// new plane is chosen.
		if (board.getPath ().getRemaining () == 0) {
			board.getPath ().fillGrid ();
			eventQueue.enqueueEvent (new AppEvent (5, board.getPath ()));
		} else {
			Plane g = null;
			int paw = 0;
			Plane offset;
			// look for a board corner where every plane orientation fits
			do {
				// If no corner fits every orientation, a plane at the origin is used.
				if (paw == 4) {
					offset = new Plane (0, 0, 0);
					break;
				}
				// paw 0 to 3 selects the corners (0,0), (gridSize,0), (0,gridSize) and
				// (gridSize,gridSize). A far corner is offset by the plane's extent.
				int quadrantX = (paw % 2 == 0) ? 0 : GameSettings.gridSize;
				int quadrantY = (paw < 2) ? 0 : GameSettings.gridSize;
				boolean freeQuadrant = true;
				// A corner counts as free only if all four candidates, each placed flush against
				// it, fit.
				for (int i = 0; i < 4; i++) {
					g = new Plane (i);
					int x, y;
					x = (quadrantX != 0) ? quadrantX - g.getWidth () : quadrantX;
					y = (quadrantY != 0) ? quadrantY - g.getHeight () : quadrantY;
					g.setRow (x);
					g.setColumn (y);
					if (!board.isFree (g)) {
						freeQuadrant = false;
						break;
					}
				}
				if (!freeQuadrant) {
					paw++;
					continue;
				} else {
					// Reuses the last candidate, sets orientation 0 and recomputes its position
					// from its width and height so it stays flush with the corner.
					g.setOrientation (0);
					int x, y;
					x = (quadrantX != 0) ? quadrantX - g.getWidth () : quadrantX;
					y = (quadrantY != 0) ? quadrantY - g.getHeight () : quadrantY;
					g.setRow (x);
					g.setColumn (y);
					offset = g;
					break;
				}
			} while(true);
			// The new plane becomes the selection; it is not added to the pieces until it is
			// placed.
			board.setSelected (offset);
		}
	}
	
	public void enqueueEvent (AppEvent e) {
		// The payload is the dialog's Integer choice. closeDialog (null) clears the panel before
		// acting, and choice 0 posts AppEvent 12.
		int result = ((Integer) e.getPayload ()).intValue ();
		closeDialog (null);
		switch (result) {
			case 0:
				eventQueue.enqueueEvent (new AppEvent (12));
				break;
		}
	}
	
	/**
	 * Starts a new game.
	 * @param restore restore current game.
	 */
	public final void startGame (Boolean restore) {
		// Drops the old components and runs the collector before building new ones.
		if (messageBox != null) messageBox = null;
		if (buttonPad != null) buttonPad = null;
		if (board != null) board = null;
		System.gc ();
		messageBox = new PlacementScreen ();
		buttonPad = new DirectionPad ();
		board = new BoardPainter ();
		// Only Boolean.TRUE restores; null or FALSE starts with an empty board.
		if (Boolean.TRUE.equals (restore)) {
			board.getPath ().setPieces (GameSettings.settings.getMarks ());
			board.setSelected (GameSettings.settings.getCursor ());
			messageBox.setRemaining (board.getPath ().getRemaining ());
		}
	}
	
	/**
	 * Hides dialog.
	 * @param previous Panel to return to.
	 */
	private void closeDialog (Widget previous) {
		// Resets the dialog to its first button only when the dialog itself is the panel being
		// shown.
		if (confirmDialog == previous) {
			confirmDialog.selectButton (0);
		}
		setPanel (previous);
	}
}
