/*
 * Menu entry that, when selected with value 0, asks the main screen to show its about panel.
 */
package unnamed;

/**
 * Button for displaying about page.
 */
final class AboutButton extends MenuEntry
{
	private final MainScreen mainScreen;

	AboutButton(MainScreen screen, String label)
	{
		super(label);
		mainScreen = screen;
	}

	public final void onSelect(SelectEvent e)
	{
		if (e.getValue() == 0)
			mainScreen.showPanel(mainScreen.about);
	}
}
