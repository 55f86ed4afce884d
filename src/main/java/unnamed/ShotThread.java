package unnamed;

/**
 * Takes one turn: reads the chosen cell, records whether it hit and reports the result.
 */
final class ShotThread extends Thread
{
    private boolean running;
    private boolean hit;
    private final ProgressTracker owner;

    ShotThread( ProgressTracker t )
    {
        super();

        owner = t;
        running = false;
    }

    public final void run()
    {
        running = true;

        int cell = owner.mainBoard.getState();

        // cancel may clear running while getState blocks.
        if( !running )
            return;

        // Converts the cell index into column and row, e.g. 23 gives x 3, y 2.
        int cellX = cell % PlaneBoard.height;
        int cellY = cell / PlaneBoard.width;
        int value = owner.altBoard.getModel().getCell( cellX, cellY );
        // Only a value of 2 counts as a hit.
        hit = value == 2;

        ProgressTracker.setProgress( owner, hit ? 1 : 0 );
        owner.listener.addElement( new Cell( cellX, cellY, value ) );
        owner.mainBoard.handleInput( cellX, cellY, value );

        owner.worker.enqueueEvent( new AppEvent( 8, new Boolean( hit ) ) );
    }

    /**
     * Stops the thread and resets the controller it waits on.
     */
    static void cancel( ShotThread t )
    {
        ShotThread st = t;
        st.running = false;
		st.owner.mainBoard.reset();
        st.interrupt();
    }
}
