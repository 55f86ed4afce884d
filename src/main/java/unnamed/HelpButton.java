/*
 * Menu entry that, when selected with value 0, asks the main screen to show its instructions
 * panel.
 */
package unnamed;

/**
 * Button for displaying instructions.
 */
final class HelpButton extends MenuEntry
{
	private final MainScreen mainScreen;

	HelpButton(MainScreen screen, String label)
	{
		super(label);
		mainScreen = screen;
	}

	public final void onSelect(SelectEvent e)
	{
		if (e.getValue() == 0)
			mainScreen.showPanel(mainScreen.instructions);
	}
}
