package unnamed;

/**
 * Button for continuing an existing game.
 */
final class ResumeButton extends MenuEntry
{
	ResumeButton(MainScreen screen, String label)
	{
		super(label);
	}

	public final void onSelect(SelectEvent e)
	{
		// Only value 0 (confirm) resumes the game.
		if (e.getValue() == 0)
			getListener().enqueueEvent(new AppEvent(11));
	}
}
