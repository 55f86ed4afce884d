/*
 * Checks the rules beneath the screens directly, with the MIDlet started once for its fonts,
 * images and record store. It covers random positions, the phone's hits on heads, the saved record
 * read back by a fresh class loader, and text layout. It also covers a halted spinner, PNG
 * encoding, and layout in portrait and landscape. The reloaded settings belong to other classes,
 * so helpers reach them only by reflection.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import ro.valtavel.GameSettings;
import ro.valtavel.PngImage;

/** The rules the jobs rest on, with the MIDlet running for its fonts, images and record store. */
public class RulesTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start(MenuTest.agreed());
		Phone.showing(MainScreen.class);
	}

	@Test
	public void aRandomPositionIsThreePlanesOnTheBoardThatDoNotOverlap() {
		for (int n = 0; n < 50; n++) {
			Vector planes = new RandomLevel().getModel().getPieces();
			assertEquals(3, planes.size());
			// covered counts the planes over each cell, indexed column * 10 + row; a count above 1
			// is an overlap.
			int[] covered = new int[100];
			for (int i = 0; i < 3; i++) {
				Plane p = (Plane) planes.elementAt(i);
				int[] o = p.getOffsets();
				for (int u = 0; u < o.length; u += 2) {
					int column = p.getColumn() + o[u], row = p.getRow() + o[u + 1];
					// Every cell a plane covers must fall on the 10 by 10 board.
					assertTrue(p.toString(), column >= 0 && column < 10 && row >= 0 && row < 10);
					assertEquals(p.toString(), 1, ++covered[column * 10 + row]);
				}
			}
		}
	}

	@Test
	public void thePhonesShotsOnHeadsCountTowardItsWin() {
		PlaneSet mine = new RandomLevel().getModel();
		// The stub's state is its next shot, encoded as y * width + x; the array lets the loop
		// change it.
		final int[] target = new int[1];
		Controller phone = new Controller() {
			public int getState() { return target[0]; }
			public void handleInput(int x, int y, int value) {}
			public void reset() {}
		};
		Vector events = new Vector();
		Game game = new Game(new HumanPlayer("Mr.X", mine), phone, events::addElement);
		for (int i = 0; i < 3; i++) {
			assertFalse(game.isComplete());
			Cell head = GameEndTest.head(mine.getPieces().elementAt(i));
			target[0] = head.y * PlaneBoard.width + head.x;
			// Run on this thread, the shot thread takes one phone shot and posts an event whose
			// payload is TRUE for a head.
			new ShotThread(game).run();
			assertEquals(head, game.getPlaced().lastElement());
			assertEquals(2, ((Cell) game.getPlaced().lastElement()).kind);
			assertEquals(Boolean.TRUE, ((AppEvent) events.lastElement()).getPayload());
		}
		// The third head hit completes the game.
		assertTrue(game.isComplete());
	}

	/** Loads the game's classes anew, so GameSettings reads the saved record as on a new start. */
	static Object reloadedSettings() throws Exception {
		URL classes = GameSettings.class.getProtectionDomain().getCodeSource().getLocation();
		// The game's packages are defined again from the same location, so GameSettings runs its
		// static setup and reads the saved record; other classes come from the test's loader.
		ClassLoader fresh = new URLClassLoader(new URL[] {classes}, RulesTest.class.getClassLoader()) {
			protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith("ro.valtavel.") && !name.startsWith("unnamed."))
					return super.loadClass(name, resolve);
				// A class this loader already defined is returned, not defined a second time.
				synchronized (getClassLoadingLock(name)) {
					Class c = findLoadedClass(name);
					return c != null ? c : findClass(name);
				}
			}
		};
		return fresh.loadClass(GameSettings.class.getName()).getField("settings").get(null);
	}

	static Object call(Object target, String method) throws Exception {
		Method m = target.getClass().getMethod(method);
		return m.invoke(target);
	}

	static String describe(Vector items) throws Exception {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			Object item = items.elementAt(i);
			Class c = item.getClass();
			// Cells are written as x,y,kind; and other items by toString, so lists from two
			// loaders compare by value.
			b.append(c.getSimpleName().equals("Cell")
					? c.getField("x").get(item) + "," + c.getField("y").get(item) + "," + c.getField("kind").get(item) + ";"
					: item.toString());
		}
		return b.toString();
	}

	@Test
	public void theSavedRecordReadsBackForPlacementAndPlay() throws Exception {
		SaveState placing = MenuTest.agreed();
		Vector marks = new Vector();
		marks.addElement(new Plane(2, 3, 4));
		marks.addElement(new Plane(1, 5, 6));
		placing.setSelection(marks, new Plane(3, 1, 2));
		placing.setMode(4);
		GameSettings.settings = placing;
		GameSettings.saveSettings();
		Object read = reloadedSettings();
		assertEquals(4, call(read, "getMode"));
		assertEquals(describe(marks), describe((Vector) call(read, "getMarks")));
		// The cursor plane prints as its three constructor values.
		assertEquals("[3,1,2]", call(read, "getCursor").toString());

		SaveState playing = GameEndTest.saved(2, 1);
		// An extra guess with value 1 makes the round trip cover all three cell values.
		playing.getWalls().addElement(new Cell(9, 8, 1));
		GameSettings.settings = playing;
		GameSettings.saveSettings();
		read = reloadedSettings();
		assertEquals(5, call(read, "getMode"));
		assertEquals(4, call(read, "getWidth"));
		assertEquals(5, call(read, "getHeight"));
		assertEquals(describe(playing.getWalls()), describe((Vector) call(read, "getWalls")));
		assertEquals(describe(playing.getBlocks()), describe((Vector) call(read, "getBlocks")));
		assertEquals(describe(playing.getPieces().getPieces()), describe((Vector) call(call(read, "getPieces"), "getPieces")));
		assertEquals(describe(playing.getSpots().getPieces()), describe((Vector) call(call(read, "getSpots"), "getPieces")));
	}

	@Test
	public void textLayoutWrapsAtTheBoxWidthKeepsBlankLinesAndShowsImages() {
		StringBuffer text = new StringBuffer("aaa bbb ccc\n\ni:test.png\nend");
		int lineHeight = Sizes.getLineHeight();
		// The box is just wide enough for "aaa bbb ", so "ccc" wraps, and tall enough for four
		// rows.
		PanelCache layout = Sizes.getLayout(new Hashtable(), text, new Rect(0, 0, Sizes.stringWidth("aaa bbb "), 4 * lineHeight));
		// The 30-pixel image takes its height over the line height, rounded up; e.g. a 13-pixel
		// line gives (30 + 12) / 13 = 3 rows.
		int imageRows = (30 + lineHeight - 1) / lineHeight;
		int[] expected = new int[2 * (4 + imageRows)];
		// Rows are start and end offsets into the text: "aaa bbb " at 0 to 8, "ccc" at 8 to 11,
		// then the blank line as 0,0.
		int[] head = {0, 8, 8, 11, 0, 0};
		System.arraycopy(head, 0, expected, 0, head.length);
		for (int i = 0; i < imageRows; i++) {
			// Rows taken by the image are marked -1, 0.
			expected[6 + 2 * i] = -1;
			expected[7 + 2 * i] = 0;
		}
		// "end" starts after the newline that follows the image line, at 24 to 27.
		expected[expected.length - 2] = 24;
		expected[expected.length - 1] = 27;
		int[] rows = new int[expected.length];
		System.arraycopy(layout.rowMap, 0, rows, 0, rows.length);
		assertArrayEquals(expected, rows);
		assertEquals(30, layout.images[0].image.getHeight());
		assertEquals(4, layout.visibleRows);
		// Rows beyond the four visible ones count as overflow.
		assertEquals(layout.totalRows - 4, layout.overflowRows);
		// a trailing newline ends the text with an empty line
		layout = Sizes.getLayout(new Hashtable(), new StringBuffer("end\n"), new Rect(0, 0, 100, 4 * lineHeight));
		rows = new int[4];
		System.arraycopy(layout.rowMap, 0, rows, 0, rows.length);
		// "end" fills 0 to 3, and the trailing newline adds an empty row stored as 0,0.
		assertArrayEquals(new int[] {0, 3, 0, 0}, rows);
	}

	@Test
	public void aSpinnerHaltedBeforeItRunsStops() throws Exception {
		AnimationThread spinner = new AnimationThread(Phone.canvas());
		// halt is called before start, so the run must see the request at once and end.
		spinner.halt();
		spinner.start();
		spinner.join(2000);
		assertFalse(spinner.isAlive());
	}

	@Test
	public void pngImageDecodesToThePixelsAndAlphaItWasGiven() {
		// 100 by 100 pixels make 40100 raw bytes, more than one stored block
		int w = 100, h = 100;
		int[] rgb = new int[w * h];
		byte[] alpha = new byte[w * h];
		for (int i = 0; i < rgb.length; i++) {
			// Colours vary from pixel to pixel and alpha cycles through 255, 128 and 1, so each
			// channel is checked with differing values.
			rgb[i] = (i * 7919) & 0xFFFFFF;
			alpha[i] = (byte) (i % 3 == 0 ? 255 : i % 3 == 1 ? 128 : 1);
		}
		Image image = PngImage.createImage(w, h, alpha, rgb);
		int[] read = new int[w * h];
		image.getRGB(read, 0, w, 0, 0, w, h);
		for (int i = 0; i < rgb.length; i++)
			assertEquals("pixel " + i, (alpha[i] & 0xFF) << 24 | rgb[i], read[i]);
	}

	@Test
	public void layoutRegionsAndIconSizeInPortraitAndLandscape() {
		// the pad fits two icons across and three down in portrait, three across and two down in
		// landscape, so the same sides give different icon sizes
		new LayoutThread(240, 400).run();
		// The layout job ran on this thread, so the registry already holds the entry for 240 by
		// 400.
		Board portrait = PuzzleRegistry.get(240, 400);
		assertTrue(portrait.isLoaded());
		assertFalse(portrait.isLandscape());
		assertEquals(new Rect(0, 0, 239, 296), portrait.getBoardRect());
		assertEquals(new Rect(1, 297, 167, 102), portrait.getViewport());
		assertEquals(new Rect(169, 297, 70, 102), portrait.getBounds());
		// The board rect's shorter side, 239, is at least 200, so the gap is 2 and the cell is
		// (239 - 11 * 2) / 10 = 21.
		assertEquals(21, portrait.getLayout().getCellSize());
		assertEquals(2, portrait.getLayout().getGap());
		assertEquals(2, portrait.getVariant());
		assertEquals(22, portrait.getVariantImage(GameSettings.menuIcon).getWidth());

		new LayoutThread(400, 240).run();
		Board landscape = PuzzleRegistry.get(400, 240);
		assertTrue(landscape.isLandscape());
		assertEquals(new Rect(0, 0, 280, 239), landscape.getBoardRect());
		assertEquals(new Rect(281, 1, 118, 71), landscape.getBounds());
		assertEquals(new Rect(281, 73, 118, 166), landscape.getViewport());
		// The same screen sides turned on their side give variant 4 and a 30-pixel icon, against 2
		// and 22 in portrait.
		assertEquals(4, landscape.getVariant());
		assertEquals(30, landscape.getVariantImage(GameSettings.menuIcon).getWidth());
	}
}
