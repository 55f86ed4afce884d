/*
 * Base holding one ResourceSource reference that subclasses set and read.
 */
package unnamed;

public abstract class ScreenHost
{
	private ResourceSource screen;

	public final ResourceSource getScreen()
	{
		return screen;
	}

	public final void setScreen( ResourceSource c )
	{
		screen = c;
	}
}
