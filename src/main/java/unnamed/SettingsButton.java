/*
 * Menu entry that backs up the settings before showing the settings dialog, so that Cancel can
 * restore them.
 */
package unnamed;

import ro.valtavel.GameSettings;

/**
 * Button for opening the settings menu.
 */
final class SettingsButton extends MenuEntry
{
	private final MainScreen mainScreen;

	SettingsButton(MainScreen screen, String label)
	{
		super(label);
		mainScreen = screen;
	}

	public final void onSelect(SelectEvent e)
	{
		if (e.getValue() == 0)
		{
			GameSettings.settings.backup();
			mainScreen.showPanel(mainScreen.confirmDialog);
		}
	}
}
