/*
 * Menu entry that posts event type 4 with payload FALSE when selected with value 0.
 */
package unnamed;

final class NewGameButton extends MenuEntry
{
	NewGameButton(MainScreen screen, String label)
	{
		super(label);
	}
	
	public final void onSelect(SelectEvent e)
	{
		if (e.getValue() == 0)
			getListener().enqueueEvent(new AppEvent(4, Boolean.FALSE));
	}
}
