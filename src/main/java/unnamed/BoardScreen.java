package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ro.valtavel.GameSettings;
import ro.valtavel.MenuMIDlet;

/**
 * This canvas is the game's in-game view. It shows the user's board and the
 * phone's board, animates explosions after shots, and handles pointer and
 * keyboard input for selecting a cell to guess.
 */
public final class BoardScreen extends BaseCanvas implements EventSink {

	//////////////////////////////////////////
	// Fields
	//////////////////////////////////////////

	// layout flags and areas
	private boolean landscape;
	private Rect boardArea;
	private Rect miniArea;
	private Rect textArea;
	private Rect buttonArea;

	private StringBuffer message;

	private int cursorX;
	private int cursorY;

	// game state and guesses
	private Game game;
	private Vector guesses = new Vector();

	private int planesToGuess = GameSettings.planeCount;

	private CellMetrics boardMetrics;
	private CellMetrics miniMetrics;

	private BoardRenderer renderer = new BoardRenderer();

	// interactive constant
	private int buttonSize = 26;
	private int margin = 13;
	private Image buttonImage;

	private static int menuCode = 3;

	private YesNoDialog resumeDialog = new YesNoDialog("Resume", "Menu", null);
	private YesNoDialog confirmDialog = new YesNoDialog("Yes", "No", null);

	private boolean turnReady = false;
	private boolean suppressSound = false;
	private boolean lastWasHit = false;

	private boolean explosionVisible;
	private Explosion explosion;

	private boolean needsRelayout;

	private PanelCache textCache;
	private Hashtable cacheTable;

	private MenuMIDlet midlet;

	//////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////

	public BoardScreen() {
		super();

		new ImageSet();
		new ExplosionAnimation();
		explosionVisible = false;
		explosion = new Explosion();
		needsRelayout = true;
		textCache = new PanelCache();
		cacheTable = new Hashtable();

		resumeDialog.setListener(this);
		resumeDialog.setTitle("Paused");
		resumeDialog.setMessage("Resume or return to menu ?");

		confirmDialog.setListener(this);
		confirmDialog.setTitle("Confirmation");
		confirmDialog.setMessage("Return to menu ?");
	}

	//////////////////////////////////////////
	// Public API
	//////////////////////////////////////////

	public void drawContent(Graphics g, int height, int width) {

		int x = 0;
		int y = 0;
		// Square screens count as landscape, so both layout branches and the button hit-test below
		// follow this flag.
		landscape = height <= width;
		boolean gameOver = planesToGuess == 0 || game.isComplete();

		if (!landscape) {
			// In portrait the text and button strip takes the bottom 26% and is split 70/30. The
			// board and thumbnail share the top 74%, split 65/35.
			int splitY = (int) (height * 0.74);
			int splitX = (int) (width * 0.7);

			textArea = new Rect(1, splitY + 1, splitX - 1, height - splitY - 2, 0, splitY + 1);
			buttonArea = new Rect(splitX + 1, splitY + 1, width - splitX - 2, height - splitY - 2);
			int splitX2 = (int) (splitY * 0.65);
			boardArea = new Rect(1, 1, width, splitX2 - 1);
			miniArea = new Rect(1, splitX2, width, splitY - splitX2);

		} else {
			int splitY = (int) (width * 0.7);
			int splitX = (int) (height * 0.3);

			buttonArea = new Rect(splitY + 1, 1, width - splitY - 2, splitX - 1);
			textArea = new Rect(splitY + 1, splitX + 1, width - splitY - 2, height - splitX - 2);
			int splitX2 = (int) (splitY * 0.65);
			boardArea = new Rect(1, 1, splitX2 - 1, height);
			miniArea = new Rect(splitX2, 1, splitY - splitX2, height);
		}

		// The renderer's landscape flag is later read by the button drawing and the button
		// hit-test, so it must be set on every paint.
		renderer.landscape = landscape;
		renderer.setBounds(buttonArea);

		boardMetrics = CellMetrics.forRect(boardArea);
		miniMetrics = CellMetrics.forRect(miniArea);

		if (explosionVisible) {
			explosion.init(boardMetrics);
		}

		// drawing thumbnail board
		g.translate(miniArea.getX() + (miniArea.getWidth() - miniMetrics.getBoardSize()) / 2, miniArea.getY() + (miniArea.getHeight() - miniMetrics.getBoardSize()) / 2);

		// fill miniboard with background color
		g.setColor(Color.background);
		g.fillRect(0, 0, miniMetrics.getBoardSize(), miniMetrics.getBoardSize());

		// draw borders of cells on miniboard
		g.setColor(Color.grid);
		// Each grid line is spacing pixels thick, drawn as spacing one-pixel lines per column and
		// row boundary.
		for (int i = 0; i < miniMetrics.getBoardSize(); i += miniMetrics.getCellSize() + miniMetrics.getGap()) {
			for (int j = 0; j < miniMetrics.getGap(); j++) {
				g.drawLine(i + j, 0, i + j, miniMetrics.getBoardSize() - miniMetrics.getGap());
				g.drawLine(0, i + j, miniMetrics.getBoardSize() - miniMetrics.getGap(), i + j);
			}
		}

		// draw planes on miniboard in hollow style
		Plane plane = null;
		// The first GameSettings.planeCount entries of getPieces() are drawn as outlines; the
		// vector must hold at least that many planes.
		for (int i = 0; i < GameSettings.planeCount; i++) {
			plane = (Plane) game.getPieces().elementAt(i);
			Image half = renderer.getTile(miniMetrics, plane.getOrientation(), Color.planeOutline, false);
			HelpImage.drawImageCell(g, half, miniMetrics, plane);
		}
		g.translate(-(miniArea.getX() + (miniArea.getWidth() - miniMetrics.getBoardSize()) / 2), -(miniArea.getY() + (miniArea.getHeight() - miniMetrics.getBoardSize()) / 2));

		// drawing board
		g.translate(boardArea.getX() + (boardArea.getWidth() - boardMetrics.getBoardSize()) / 2, boardArea.getY() + (boardArea.getHeight() - boardMetrics.getBoardSize()) / 2);

		// fill board with background color
		g.setColor(Color.background);
		int gap = boardMetrics.getCellSize() + boardMetrics.getGap();
		g.fillRect(0, 0, boardMetrics.getBoardSize(), boardMetrics.getBoardSize());

		// clear background of last cell shot at, draw background instead
		Cell cell = null;
		// While the explosion plays, the last guessed cell is repainted with the screen background
		// so the animation is not drawn over the board fill.
		if (guesses.size() > 0 && explosionVisible) {
			cell = (Cell) guesses.lastElement();
			int x0 = cell.x * gap;
			int y0 = cell.y * gap;
			BorderPainter.saveClip(g);
			g.setClip(0 + x0, 0 + y0, gap, gap);
			// the background is tiled from the screen origin
			g.translate(-(boardArea.getX() + (boardArea.getWidth() - boardMetrics.getBoardSize()) / 2), -(boardArea.getY() + (boardArea.getHeight() - boardMetrics.getBoardSize()) / 2));
			tileBackground(g, getWidth(), getHeight());
			g.translate(boardArea.getX() + (boardArea.getWidth() - boardMetrics.getBoardSize()) / 2, boardArea.getY() + (boardArea.getHeight() - boardMetrics.getBoardSize()) / 2);
			BorderPainter.restoreClip(g);
		}

		// draw borders of cells on board
		g.setColor(Color.grid);
		for (int i = 0; i < boardMetrics.getBoardSize(); i += boardMetrics.getCellSize() + boardMetrics.getGap()) {
			for (int j = 0; j < boardMetrics.getGap(); j++) {
				g.drawLine(i + j, 0, i + j, boardMetrics.getBoardSize() - boardMetrics.getGap());
				g.drawLine(0, i + j, boardMetrics.getBoardSize() - boardMetrics.getGap(), i + j);
			}
		}

		// draw all previous guesses/probes
		for (int i = 0; i < guesses.size(); i++) {
			cell = (Cell) guesses.elementAt(i);
			int color = 0;

			// color by shot result
			if (cell.kind == 2) {

				color = Color.kill;

			} else {
				if (cell.kind == 1) {

					color = Color.hit;

				} else {

					color = Color.miss;
				}
			}

			// animate the latest guess while the explosion runs
			if (!(i != guesses.size() - 1) && explosionVisible) {
				drawExplosion(g, cell.x, cell.y, color);
			} else {
				drawSquare(g, boardMetrics, cell.x, cell.y, color);
			}
		}

		// reveal all planes when the game is over, else draw the cursor
		if (gameOver) {

			// All planes are revealed at game end only when the reveal-map setting is on.
			if (GameSettings.settings.isShowMap()) {
				for (int i = 0; i < GameSettings.planeCount; i++) {
					plane = (Plane) game.getOpponentPieces().elementAt(i);
					Image half = renderer.getTile(boardMetrics, plane.getOrientation(), Color.planeOutline, true);
					HelpImage.drawImageCell(g, half, boardMetrics, plane);
				}
			}

		} else {

			// cursor is hidden during the explosion animation
			if (!explosionVisible) {
				drawCursor(g, cursorX, cursorY, Color.grid);
			}

		}
		// Undoes the board translation applied before the board fill. The computer's shots are
		// then drawn on the thumbnail with the same centring offset.
		g.translate(-(boardArea.getX() + (boardArea.getWidth() - boardMetrics.getBoardSize()) / 2), -(boardArea.getY() + (boardArea.getHeight() - boardMetrics.getBoardSize()) / 2));

		g.translate(miniArea.getX() + (miniArea.getWidth() - miniMetrics.getBoardSize()) / 2, miniArea.getY() + (miniArea.getHeight() - miniMetrics.getBoardSize()) / 2);

		// draw computer guesses
		Cell current = null;
		for (int i = 0; i < game.getPlaced().size(); i++) {
			current = (Cell) game.getPlaced().elementAt(i);
			int color;

			if (current.kind == 2) {

				color = Color.kill;

			} else {
				if (current.kind == 1) {

					color = Color.hit;

				} else {

					color = Color.miss;
				}
			}
			drawSquare(g, miniMetrics, current.x, current.y, color);
		}
		g.translate(-(miniArea.getX() + (miniArea.getWidth() - miniMetrics.getBoardSize()) / 2), -(miniArea.getY() + (miniArea.getHeight() - miniMetrics.getBoardSize()) / 2));

		// The thinking animation is shown centred on the thumbnail only while the game reports
		// busy and a frame index is available; -1 means no frame.
		if (game.isRunning()) {
			if (ImageSet.isRunning()) {
				int index = ImageSet.getCurrentFrame();
				if (index != -1) {
					int xi = miniArea.getX() + ((miniArea.getWidth() - ImageSet.size) >> 1);
					int yi = miniArea.getY() + ((miniArea.getHeight() - ImageSet.size) >> 1);
					g.drawImage(ImageSet.images[index], xi, yi, 0);
				}
			}
		}

		// draw border around text area
		g.translate(textArea.getX(), textArea.getY());
		BorderPainter.paintFrame(g, textArea);

		if (needsRelayout) {
			textCache = new PanelCache();
			cacheTable = new Hashtable();
			needsRelayout = false;
		}

		Rect textPadded = new Rect(margin, margin, textArea.getWidth() - 2 * margin, textArea.getHeight() - 2 * margin);
		textCache = Sizes.getLayout(cacheTable, message, textPadded);
		Sizes.drawRows(g, textCache, message, 0, textPadded);

		g.translate(-textArea.getX(), -textArea.getY());

		// draw field with button for menu
		try {
			g.translate(buttonArea.getX(), buttonArea.getY());
			BorderPainter.paintFrame(g, buttonArea);

			int index = renderer.pickScale();
			// Requires renderer.pickScale() + 1 to be a valid index into blockSizes.
			int dif = GameSettings.blockSizes[index + 1];

			buttonImage = renderer.getIcon(GameSettings.menuIcon);

			if (renderer.landscape) {
				x = margin;
				// This reduces to height - buttonSize - dif + margin. For example, height 100, dif
				// 4: 100 - 26 - 8 + 13 + 4 = 83.
				y = buttonArea.getHeight() - buttonSize - dif * 2 + margin + dif;
				g.drawImage(buttonImage, x, y, 0);

			} else {
				x = margin;
				y = margin;
				g.drawImage(buttonImage, x, y, 0);
			}
			g.translate(-buttonArea.getX(), -buttonArea.getY());

		} catch (IOException e) {
			e.printStackTrace();
		}

		// final check here for whether or not we can end our turn
		if (!explosionVisible && turnReady) {
			// check for win first
			if (planesToGuess == 0) {
				SoundControl.playSound(0, true);

			} else {
				// else check if this sound is suppressed
				if (suppressSound) {
					suppressSound = false;
				} else {
					// else pick the sound by whether the last shot
					// destroyed a whole plane
					if (lastWasHit) {
						SoundControl.playSound(4, true);
					} else {
						SoundControl.playSound(3, true);
					}
				}
				// start the thinking animation
				ImageSet.start(this);

				// initiate computer shot
				if (game.shotThread != null) {
					// Only one computer shot thread may exist. The type-8 handler clears
					// game.shotThread so that the next turn can start one.
					throw new IllegalStateException("Guess thread still running");
				}
				game.shotThread = new ShotThread(game);
				game.shotThread.start();
			}

			// Cleared so that later repaints do not start another computer shot in the same turn.
			turnReady = false;
		}
	}

	// fills one cell; graphics must be translated to the board origin
	private void drawSquare(Graphics g, CellMetrics metrics, int cx, int cy, int color) {
		int saved = g.getColor();
		g.setColor(color);
		int x0 = cx * (metrics.getCellSize() + metrics.getGap());
		int y0 = cy * (metrics.getCellSize() + metrics.getGap());
		g.fillRect(x0 + metrics.getGap(), y0 + metrics.getGap(), metrics.getCellSize(), metrics.getCellSize());
		g.setColor(saved);
	}

	// draws the explosion frame centered in a board cell
	private void drawExplosion(Graphics g, int cx, int cy, int color) {
		int saved = g.getColor();
		g.setColor(color);
		int gap = boardMetrics.getCellSize() + boardMetrics.getGap();
		int centerX = cx * gap + (gap >> 1);
		int centerY = cy * gap + (gap >> 1);
		g.translate(centerX, centerY);
		int frame = ExplosionAnimation.getCurrentFrame();
		// The phase sweeps from 0 to 2π as frame goes from 0 to 4·animationSpeed. With speed 10,
		// frame 0 gives 0, frame 10 gives π and frame 20 gives 2π.
		explosion.angle = Math.PI * (1.0 + Math.sin(Math.PI * (frame / (2.0 * ExplosionAnimation.animationSpeed) - 0.5)));
		explosion.paint(g, color);
		g.translate(-centerX, -centerY);
		g.setColor(saved);
	}

	// draws the cursor dot in a board cell
	private void drawCursor(Graphics g, int cx, int cy, int color) {
		int gap = boardMetrics.getCellSize() + boardMetrics.getGap();
		// The dot has diameter cellSize/3. Its top-left sits radius pixels right of and below the
		// cell centre.
		int radius = boardMetrics.getCellSize() / 6;
		int x0 = cx * gap + ((gap >> 1) + radius);
		int y0 = cy * gap + ((gap >> 1) + radius);
		g.translate(x0, y0);
		int saved = g.getColor();
		g.setColor(color);
		g.fillArc(0, 0, radius << 1, radius << 1, 0, 360);
		g.setColor(saved);
		g.translate(-x0, -y0);
	}

	public void handleEvent(InputEvent event) {

		// KEYS
		if (event instanceof KeyEvent) {
			KeyEvent params = (KeyEvent) event;
			if (params.getType() == 0) {
				int action = params.getMeta();
				if (action == Canvas.LEFT) {
					// The cursor is clamped to 0..GameSettings.gridSize-1 on both axes.
					cursorX = (cursorX > 0 ? cursorX - 1 : 0);
				}
				if (action == Canvas.RIGHT) {
					cursorX = (cursorX < GameSettings.gridSize - 1 ? cursorX + 1 : GameSettings.gridSize - 1);
				}

				if (action == Canvas.UP) {
					cursorY = (cursorY > 0 ? cursorY - 1 : 0);
				}
				if (action == Canvas.DOWN) {
					cursorY = (cursorY < GameSettings.gridSize - 1 ? cursorY + 1 : GameSettings.gridSize - 1);
				}
				if (action == Canvas.FIRE) {
					guessAtCursor();
				}
				if (params.getCode() == Canvas.KEY_NUM0) {
					showDialog(confirmDialog);
				}

				// Every key press persists the cursor and guesses, even when the key did nothing.
				saveState();
			}
		}

		// POINTER
		if (event instanceof PointerEvent) {
			PointerEvent params = (PointerEvent) event;

			// board click/tap
			if (boardArea.contains(params.getX(), params.getY()) && params.getType() == 0) {
				// if in boardsize square
				int xo = boardArea.getX() + (boardArea.getWidth() - boardMetrics.getBoardSize()) / 2;
				int yo = boardArea.getY() + (boardArea.getHeight() - boardMetrics.getBoardSize()) / 2;
				// Taps in the centring margin left of or above the board are ignored, since
				// division would truncate them toward column or row 0.
				int col = (params.getX() - xo) / (boardMetrics.getCellSize() + boardMetrics.getGap());
				int row = (params.getY() - yo) / (boardMetrics.getCellSize() + boardMetrics.getGap());
				if (params.getX() >= xo && params.getY() >= yo && col < GameSettings.gridSize && row < GameSettings.gridSize) {
					cursorX = col;
					cursorY = row;
					guessAtCursor();
				}
			}

			// button tap
			if (buttonArea.contains(params.getX(), params.getY()) && params.getType() == 0) {
				// find item selected
				int i;
				int dx = params.getX() - buttonArea.getX();
				int dy = params.getY() - buttonArea.getY();
				int v = buttonArea.getWidth() / (renderer.landscape ? 3 : 2);
				int h = buttonArea.getHeight() / (renderer.landscape ? 2 : 3);
				// Cells are numbered row by row: landscape has 3 columns × 2 rows, portrait 2 × 3.
				// For example, in landscape the bottom-left cell is 3.
				i = (renderer.landscape ? 3 : 2) * (dy / h) + (dx / v);
				int selected = -1;

				if (renderer.landscape) {
					switch (i) {
					case 0:
					case 1:
					case 2:
						selected = -1;
						break;

					case 3:
						selected = menuCode;
						break;
					default:
					}
				} else {
					switch (i) {
					case 0:
						selected = menuCode;
						break;
					case 1:
					case 3:
					case 5:
						selected = -1;
						break;
					default:
					}
				}

				// and fire action
				switch (selected) {
				// MENU
				case 3:
					showDialog(confirmDialog);
					break;
				default:
					// Taps outside the menu cell return here, so saveState is skipped.
					return;
				}
			}
			saveState();
		}
	}

	private void guessAtCursor() {

		// One guess a turn: none while its animation plays or the phone's turn is due.
		if (game.isRunning() || explosionVisible || turnReady) {
			return;
		}

		Cell head = new Cell(cursorX, cursorY);
		// Repeat guesses of the same cell are ignored; this relies on Cell equality.
		if (!guesses.contains(head)) {
			// probe the cell while the game is still running
			if (planesToGuess != 0 && !game.isComplete()) {
				int code = game.getCell(cursorX, cursorY);
				head.kind = code;
				guesses.addElement(head);
				explosionVisible = true;
				ExplosionAnimation.start(this);
			}
		}
	}

	private void updateMessage() {
		StringBuffer next = null;
		if (planesToGuess == 0) {
			next = new StringBuffer("You win!");
			next.append("\n");
			next.append("Use '0' or click 'Menu' icon to go back to Menu.");
		} else {
			if (game.isComplete()) {
				next = new StringBuffer("Phone wins.");
				next.append("\n");
				next.append("Use '0' or click 'Menu' icon to go back to Menu.");
			} else {
				next = new StringBuffer(planesToGuess + " plane");
				if (planesToGuess != 1) {
					next.append("s");
				}
				next.append(" to guess.");
				next.append("\n");
				next.append(game.getRemaining() + " plane");
				if (game.getRemaining() > 1) {
					next.append("s");
				}
				next.append(" left.");
			}
		}

		// StringBuffer does not override equals, so a freshly built buffer never equals the old
		// one. As a result, message is replaced and relayout flagged on every call.
		if (!next.equals(message)) {
			needsRelayout = true;
			message = next;
		}
	}

	public void setGame(Game game) {
		this.game = game;
	}

	public void enqueueEvent(AppEvent event) {

		if (event.getType() == 6) {
			int result = ((Integer) event.getPayload()).intValue();

			// Must be read before showDialog(null) clears the current panel.
			boolean resume = getPanel() == resumeDialog;

			// exit dialog
			showDialog(null);

			if (resume) {
				switch (result) {
				// return to menu!
				case 1:
					eventQueue.enqueueEvent(new AppEvent(12));
					break;
				default:
				}
			} else {
				switch (result) {
				case 0:
					eventQueue.enqueueEvent(new AppEvent(7));
					break;

				default:
				}
			}
		}

		// computer finished, we can now update board etc.
		if (event.getType() == 8) {
			ImageSet.stop();
			saveState();

			updateMessage();

			if (game.isComplete()) {
				SoundControl.playSound(1, true);
				repaint();
			} else {
				boolean killedOne = false;
				if (event.getPayload() instanceof Boolean) {
					killedOne = ((Boolean) event.getPayload()).booleanValue();
				}

				if (killedOne) {
					SoundControl.playSound(4, true);
				} else {
					SoundControl.playSound(2, true);
				}
			}

			// Clearing the thread reference lets the next turn's check pass.
			if (game.shotThread != null) {
				ShotThread.cancel(game.shotThread);
				game.shotThread = null;
			}

		}

		// explosion animation finished
		if (event.getType() == 15) {
			ExplosionAnimation.stop();
			explosionVisible = false;
			// This assumes at least one guess exists, which holds because guessAtCursor adds the
			// guess before starting the animation.
			int last = ((Cell) guesses.lastElement()).kind;
			if (last == 2) {
				// A negative argument is a delta, so each kill lowers the count by one.
				setPlanesToGuess(-1);
			}

			lastWasHit = (last == 2);

			// now computer can take his turn!
			turnReady = true;
			updateMessage();
			repaint();
		}
	}

	public void restore(Object payload) {
		guesses = new Vector();
		// The count is reset to the full set, then reduced once for every killed cell in the
		// restored guesses.
		setPlanesToGuess(GameSettings.planeCount);
		cursorX = 0;
		cursorY = 0;
		if (Boolean.TRUE.equals(payload)) {
			cursorX = GameSettings.settings.getWidth();
			cursorY = GameSettings.settings.getHeight();
			guesses = GameSettings.settings.getWalls();
			for (int i = 0; i < guesses.size(); i++) {
				Cell cell = (Cell) guesses.elementAt(i);
				if (cell.kind == 2) {
					setPlanesToGuess(-1);
				}
			}
		}
		updateMessage();
	}

	private void showDialog(YesNoDialog yn) {
		if (yn != null) {
			boolean gameOver = planesToGuess == 0 || game.isComplete();
			// Mid-game the resume dialog is always shown, whichever dialog was requested.
			if (gameOver) {
				yn.selectButton(0);
				setPanel(yn);

			} else {

				resumeDialog.selectButton(0);
				setPanel(resumeDialog);

			}
		} else {

			setPanel(null);

		}

	}

	// saves the state of the game
	private void saveState() {
		boolean gameOver = planesToGuess == 0 || game.isComplete();
		if (gameOver) {

			// A finished game is not saved; only the mode is set to 7.
			GameSettings.settings.setMode(7);

		} else {

			GameSettings.settings.setLayout(cursorX, cursorY, guesses, game.getPieces(), game.getOpponentPieces(), game.getPlaced());
		}
	}

	public void setResult(boolean wasHit) {
		// wasHit is not used. The next turn end skips its sound once and hands the turn over.
		suppressSound = true;
		turnReady = true;
	}

	private void setPlanesToGuess(int left) {
		// Negative values are applied as deltas, and zero or positive values replace the count.
		if (left < 0) {

			planesToGuess += left;
		} else {

			planesToGuess = left;
		}
		needsRelayout = true;
	}

	public void setMidlet(MenuMIDlet midlet) {
		this.midlet = midlet;
	}

	public MenuMIDlet getMidlet() {
		return midlet;
	}

}
