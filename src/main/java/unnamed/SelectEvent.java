package unnamed;

/**
 * Event signaling an item (for example a menu option or a yes/no dialog option)
 * has been confirmed for selection.
 */
public final class SelectEvent implements InputEvent
{
	/**
	 * Shared static counter that no instance updates.
	 */
	public static int count = 0;

	/**
	 * The value being selected.
	 */
	private int value;
	
	/**
	 * Constructs a SelectEvent with value 0.
	 */
	public SelectEvent()
	{
	}
	
	/**
	 * Constructs a SelectEvent with given value.
	 */
	public SelectEvent(int value)
	{
		super();
		this.value = value;
	}
	
	/**
	 * Returns the value being selected.
	 */
	public final int getValue()
	{
		return value;
	}
}
