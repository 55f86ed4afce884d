package unnamed;

/**
 * Base for input handlers that act on a shared Board2 model.
 */
public abstract class Controller
{
    private Board2 model;

    public final Board2 getModel()
    {
        return model;
    }

    public final void setModel( Board2 board )
    {
        model = board;
	}

    public abstract void handleInput( int state, int x, int y );

    public abstract int getState();

    public abstract void reset();
}
