/*
 * Starts the MIDlet and checks the first-run disclaimer. Agreeing closes the panel, marks the
 * settings finished and stores consent. Disagreeing ends the MIDlet. An alert raised at start
 * gives way to the menu once the MIDlet is started again.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import org.microemu.MIDletBridge;

import ro.valtavel.GameSettings;

public class FirstStartTest {

	@Test
	public void agreeRecordsAndSavesConsent() throws Exception {
		Phone.start(new SaveState());
		Phone.showing(MainScreen.class);
		MainScreen menu = (MainScreen) Phone.canvas();
		assertSame(menu.disclaimer, menu.getPanel());
		// FIRE alone ends the MIDlet (see the last test), so LEFT first moves to the button that
		// agrees.
		Phone.key(Phone.LEFT);
		Phone.key(Phone.FIRE);
		assertNull(menu.getPanel());
		assertTrue(GameSettings.settings.isFinished());
		RecordStore store = RecordStore.openRecordStore("PlaneMenuJ2ME", false);
		// Byte 4 of the first record holds the consent, written as 1 after agreeing.
		assertEquals(1, store.getRecord(1)[4]);
		store.closeRecordStore();
	}

	@Test
	public void anAlertAtStartGivesWayToTheMenu() throws Exception {
		Phone.start(MenuTest.agreed());
		Phone.showing(MainScreen.class);
		// startApp reports a background that fails to load as event 3, then shows the menu
		Phone.midlet.enqueueEvent(new AppEvent(3, "menubg.png"));
		assertTrue(Phone.waitFor(() -> Phone.current() instanceof Alert, 5000));
		Phone.midlet.startMIDlet();
		Phone.showing(MainScreen.class);
	}

	@Test
	public void disagreeEndsTheMidlet() throws Exception {
		Phone.start(new SaveState());
		Phone.showing(MainScreen.class);
		Phone.key(Phone.FIRE);
		// The MIDlet counts as ended once the bridge no longer reports it as the current one.
		assertTrue(Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet, 5000));
		assertFalse(GameSettings.settings.isFinished());
	}
}
