package unnamed;

/**
 * Base for input handlers that act on a shared PlaneSet model.
 */
public abstract class Controller
{
    private PlaneSet model;

    public final PlaneSet getModel()
    {
        return model;
    }

    public final void setModel( PlaneSet board )
    {
        model = board;
	}

    public abstract void handleInput( int state, int x, int y );

    public abstract int getState();

    public abstract void reset();
}
