package unnamed;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import ro.valtavel.GameSettings;
import ro.valtavel.MenuMIDlet;

/**
 * Runs MenuMIDlet inside MicroEmulator's own classes as its headless host does: a no-UI display,
 * the default device and an in-memory record store. Input goes through BaseCanvas's handlers.
 */
final class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	private static Common common;
	static MenuMIDlet midlet;

	/** Starts the MIDlet with an empty record store and the given settings in memory. */
	static MenuMIDlet start(SaveState settings) throws Exception {
		// The emulator context and Common are built once per JVM. Later starts reuse them and only
		// reset records and settings.
		if (common == null) {
			EmulatorContext context = new EmulatorContext() {
				private final DisplayComponent display = new NoUiDisplayComponent();
				private final InputMethod input = new J2SEInputMethod();
				private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
				private final FontManager fonts = new J2SEFontManager();

				public DisplayComponent getDisplayComponent() { return display; }
				public InputMethod getDeviceInputMethod() { return input; }
				public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
				public FontManager getDeviceFontManager() { return fonts; }
				public InputStream getResourceAsStream(String name) { return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name); }
				public boolean platformRequest(String url) { return false; }
			};
			common = new Common(context);
			// The MIDlet must come from the test's own class loader, or the cast to MenuMIDlet
			// below fails. The record store is kept in memory.
			common.initParams(new ArrayList(Arrays.asList("--usesystemclassloader", "--rms", "memory", MenuMIDlet.class.getName())),
					new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		}
		// Records are cleared before the settings are set and the MIDlet starts. That way nothing
		// a previous test saved is read, and the MIDlet sees these settings.
		clearRecords();
		GameSettings.settings = settings;
		common.initMIDlet(true);
		midlet = (MenuMIDlet) MIDletBridge.getCurrentMIDlet();
		waitFor(() -> current() instanceof BaseCanvas, 5000);
		return midlet;
	}

	static void clearRecords() throws Exception {
		String[] names = RecordStore.listRecordStores();
		// MIDP returns null, not an empty array, when no record store exists.
		for (int i = 0; names != null && i < names.length; i++)
			RecordStore.deleteRecordStore(names[i]);
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static BaseCanvas canvas() {
		return (BaseCanvas) current();
	}

	/** Waits until the host's event thread has handled everything posted so far. */
	static void settle() throws Exception {
		// When another MIDlet is current, nothing is waited for.
		if (MIDletBridge.getCurrentMIDlet() != midlet)
			return;
		final AtomicBoolean done = new AtomicBoolean();
		Display.getDisplay(midlet).callSerially(() -> done.set(true));
		waitFor(done::get, 5000);
	}

	/** Has the host paint the shown canvas, as it does before the next input. */
	static void paint() throws Exception {
		if (MIDletBridge.getCurrentMIDlet() == midlet)
			canvas().repaint();
		settle();
	}

	private static DisplayAccess host() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/**
	 * The host's event queue. Input posted while it is held is handled back to back, with no paint
	 * or other event between.
	 */
	private static Object queue() throws Exception {
		return field(Display.getDisplay(midlet), "eventDispatcher");
	}

	/**
	 * Presses and releases the keys through the host, which calls the canvas's key handlers; all of
	 * them are posted before the host handles the first.
	 */
	static void key(int... codes) throws Exception {
		DisplayAccess host = host();
		// Holding the queue's lock keeps the dispatcher from taking the first event until all are
		// posted. A press and its release, or a FIRE, RIGHT, FIRE burst, reach the canvas with no
		// paint between.
		synchronized (queue()) {
			for (int code : codes) {
				host.keyPressed(code);
				host.keyReleased(code);
			}
		}
		// The next call then finds the screen in the state a player would see after this input.
		paint();
	}

	/** Taps a point through the host, which calls the canvas's pointer handlers. */
	static void tap(int x, int y) throws Exception {
		DisplayAccess host = host();
		synchronized (queue()) {
			host.pointerPressed(x, y);
			host.pointerReleased(x, y);
		}
		paint();
	}

	/** Waits up to the given time for the condition; the host paints meanwhile. */
	static boolean waitFor(Condition condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			// A timeout returns false rather than throwing, and callers decide. With 50 ms polls,
			// a wait of 5000 makes about 100 checks.
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(50);
		}
		return true;
	}

	/** Waits for the host to show a screen of the given class. */
	static void showing(final Class screen) throws Exception {
		if (!waitFor(() -> screen.isInstance(current()), 5000))
			throw new AssertionError("not shown: " + screen.getName() + ", showing " + current());
		paint();
	}

	/** Activates a main menu entry by tapping it. */
	static void menu(String label) throws Exception {
		showing(MainScreen.class);
		// The table maps each entry to its rectangle. Hashtable order is not fixed, so entries are
		// matched by name.
		Hashtable bounds = (Hashtable) field(field(canvas(), "menu"), "itemBounds");
		for (Enumeration e = bounds.keys(); e.hasMoreElements();) {
			MenuEntry item = (MenuEntry) e.nextElement();
			Rect r = (Rect) bounds.get(item);
			if (label.equals(field(item, "name"))) {
				// A point 2 pixels inside the top-left corner stays within the entry even if its
				// edge is not counted as inside.
				tap(r.getX() + 2, r.getY() + 2);
				return;
			}
		}
		throw new AssertionError("no menu entry " + label);
	}

	/** New Game from the menu, once the placement board is laid out. */
	static PutPlanesCanvas newGame() throws Exception {
		menu("New Game");
		showing(PutPlanesCanvas.class);
		final PutPlanesCanvas screen = (PutPlanesCanvas) canvas();
		// Each check paints first, as the host would between frames, until the screen reports
		// active. This waits up to 10 s.
		waitFor(() -> { paint(); return Boolean.TRUE.equals(field(screen, "active")); }, 10000);
		return screen;
	}

	/** Places three planes where the screen puts them and waits for the play screen. */
	static BoardScreen placeThree() throws Exception {
		for (int i = 0; i < 3; i++)
			key(FIRE);
		showing(BoardScreen.class);
		return (BoardScreen) canvas();
	}

	static Game game() throws Exception {
		return (Game) field(canvas(), "game");
	}

	static String text() throws Exception {
		return String.valueOf(field(canvas(), "message"));
	}

	/** Moves the play cursor with the arrow keys. */
	static void cursor(int x, int y) throws Exception {
		while (((Integer) field(canvas(), "cursorX")).intValue() < x) key(RIGHT);
		while (((Integer) field(canvas(), "cursorX")).intValue() > x) key(LEFT);
		while (((Integer) field(canvas(), "cursorY")).intValue() < y) key(DOWN);
		while (((Integer) field(canvas(), "cursorY")).intValue() > y) key(UP);
	}

	/** Moves the play cursor and guesses that cell. */
	static void guess(int x, int y) throws Exception {
		cursor(x, y);
		key(FIRE);
	}

	/** Waits for the guess's animation, then for the phone's turn, if it takes one. */
	static void endOfTurn() throws Exception {
		final BoardScreen screen = (BoardScreen) canvas();
		// The turn is over only when the explosion is hidden and no turn is pending.
		if (!waitFor(() -> !Boolean.TRUE.equals(field(screen, "explosionVisible")) && !Boolean.TRUE.equals(field(screen, "turnReady")), 5000))
			throw new AssertionError("the shot's animation never ended");
		// The thread is cleared once the phone has shot, or when it takes no turn.
		if (!waitFor(() -> game().shotThread == null, 10000))
			throw new AssertionError("the phone never shot back");
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/**
	 * getDeclaredField sees only a class's own fields, so superclasses are searched in turn. The
	 * first class's exception is thrown if none declares the name. Primitive fields come back
	 * boxed.
	 */
	static Object field(Object owner, String name) throws Exception {
		Class c = owner.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null)
					throw e;
			}
		}
	}
}
