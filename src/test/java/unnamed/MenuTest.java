/*
 * Drives the main menu with keys and taps. It checks that Resume's visibility follows the saved
 * mode, that the settings dialog's toggles are kept on accept and undone on cancel, that help and
 * about open, scroll and close, and that the exit dialog closes on No and saves on Yes. agreed
 * supplies settings past the disclaimer and is reused by the other tests.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import org.microemu.MIDletBridge;

import ro.valtavel.GameSettings;

public class MenuTest {

	static SaveState agreed() {
		SaveState settings = new SaveState();
		// A finished disclaimer lets start go straight to the menu, with no disclaimer panel open.
		settings.setFinished(true);
		return settings;
	}

	static MainScreen startAtMenu(SaveState settings) throws Exception {
		Phone.start(settings);
		Phone.showing(MainScreen.class);
		return (MainScreen) Phone.canvas();
	}

	@Test
	public void resumeShowsOnlyWithAGameUnderWayAndKeysAndPointerSelect() throws Exception {
		MainScreen menu = startAtMenu(agreed());
		MenuEntry resume = (MenuEntry) Phone.field(menu, "resumeItem");
		assertFalse(resume.isVisible());
		// keys: down from New Game skips the hidden Resume and lands on Settings
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		assertSame(menu.confirmDialog, menu.getPanel());
		// The panel is cleared directly so that the menu takes input again.
		menu.setPanel(null);
		// Mode 5, a game in play, makes Resume visible from the next paint on.
		GameSettings.settings.setMode(5);
		Phone.paint();
		assertTrue(resume.isVisible());
		// pointer: a tap on About opens its page
		Phone.menu("About");
		assertSame(menu.about, menu.getPanel());
	}

	@Test
	public void settingsToggleAcceptSavesCancelRestores() throws Exception {
		MainScreen menu = startAtMenu(agreed());
		GameSettings.settings.setSound(false);
		GameSettings.settings.setShowMap(true);
		Phone.menu("Settings");
		assertSame(menu.confirmDialog, menu.getPanel());
		// The dialog's rows run accept, cancel, sound, map: two DOWNs reach sound and FIRE turns
		// it on, then DOWN and FIRE turn the map off.
		Phone.key(Phone.DOWN);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		assertTrue(GameSettings.settings.isSound());
		assertFalse(GameSettings.settings.isShowMap());
		// Three UPs from the map row reach accept, which keeps both toggles.
		Phone.key(Phone.UP);
		Phone.key(Phone.UP);
		Phone.key(Phone.UP);
		Phone.key(Phone.FIRE);
		assertTrue(GameSettings.settings.isSound());
		// Cancel: the toggles made since the dialog opened are undone
		Phone.menu("Settings");
		Phone.key(Phone.DOWN);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		assertFalse(GameSettings.settings.isSound());
		// One UP from the sound row reaches cancel.
		Phone.key(Phone.UP);
		Phone.key(Phone.FIRE);
		assertNull(menu.getPanel());
		assertTrue(GameSettings.settings.isSound());
		assertFalse(GameSettings.settings.isShowMap());
		// Byte 1 (sound) and byte 2 (map) of the stored record still hold the accepted values, 1
		// and 0.
		RecordStore store = RecordStore.openRecordStore("PlaneMenuJ2ME", false);
		byte[] record = store.getRecord(1);
		store.closeRecordStore();
		assertEquals(1, record[1]);
		assertEquals(0, record[2]);
	}

	@Test
	public void helpAndAboutOpenScrollAndClose() throws Exception {
		MainScreen menu = startAtMenu(agreed());
		LicenseScreen[] pages = {menu.instructions, menu.about};
		String[] labels = {"Help", "About"};
		for (int i = 0; i < pages.length; i++) {
			Phone.menu(labels[i]);
			assertSame(pages[i], menu.getPanel());
			Phone.key(Phone.DOWN);
			Phone.key(Phone.DOWN);
			// Each DOWN scrolls a page by one row, so two give offset 2; FIRE then closes the
			// page.
			assertEquals(2, ((Integer) Phone.field(pages[i], "scrollOffset")).intValue());
			Phone.key(Phone.FIRE);
			assertNull(menu.getPanel());
		}
	}

	@Test
	public void exitAsksNoClosesYesSavesAndEnds() throws Exception {
		MainScreen menu = startAtMenu(agreed());
		Phone.menu("Exit");
		assertSame(menu.exitDialog, menu.getPanel());
		// a tap where the unlabelled third button would be leaves the dialog open
		Rect hidden = ((MenuItem[]) Phone.field(menu.exitDialog, "buttons"))[2].getBounds();
		// The Rect's offset fields are added to its position to give a screen point just inside
		// the third button.
		Phone.tap(hidden.getX() + (Integer) Phone.field(hidden, "offsetX") + 1, hidden.getY() + (Integer) Phone.field(hidden, "offsetY") + 1);
		assertSame(menu.exitDialog, menu.getPanel());
		// RIGHT moves to No, which closes the dialog and leaves the MIDlet running.
		Phone.key(Phone.RIGHT);
		Phone.key(Phone.FIRE);
		assertNull(menu.getPanel());
		assertSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
		// The records are cleared first, so the single record found afterwards must have been
		// written on exit.
		Phone.clearRecords();
		Phone.menu("Exit");
		// FIRE on the default Yes saves and ends the MIDlet.
		Phone.key(Phone.FIRE);
		assertTrue(Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet, 5000));
		RecordStore store = RecordStore.openRecordStore("PlaneMenuJ2ME", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
	}
}
