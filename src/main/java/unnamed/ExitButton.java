package unnamed;

/**
 * Button for opening the exit confirmation dialog.
 */
final class ExitButton extends MenuEntry
{
	private final MainScreen mainScreen;

	ExitButton(MainScreen screen, String label)
	{
		super(label);
		mainScreen = screen;
	}

	public final void onSelect(SelectEvent e)
	{
		// Only value 0 opens the exit confirmation.
		if (e.getValue() == 0)
			mainScreen.showPanel(mainScreen.exitDialog);
	}
}
