package unnamed;

/**
 * Button for continuing an existing game.
 */
final class ResumeButton extends MenuItem
{
	ResumeButton(MainScreen screen, String label)
	{
		super(label);
	}

	public final void onSelect(SelectEvent e)
	{
		// Only value 0 (confirm) resumes the game.
		if (e.getValue() == 0)
			activate().enqueueEvent(new AppEvent(11));
	}
}
