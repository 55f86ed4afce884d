/*
 * Runs one computer shot on its own thread: gets a cell from the second controller, reads its
 * value on the first controller's board, records it, and posts event 8 with whether it hit (value
 * 2). cancel clears the flag checked after getState returns, so a shot cancelled during getState
 * stops before reading the board.
 */
package unnamed;

final class ShotThread extends Thread
{
    private boolean running;
    private boolean hit;
    private final Game owner;

    ShotThread( Game t )
    {
        super();

        owner = t;
        running = false;
    }

    public final void run()
    {
        running = true;

        int cell = owner.second.getState();

        if( !running )
            return;

        int cellX = cell % PlaneBoard.height;
        int cellY = cell / PlaneBoard.width;
        int value = owner.first.getModel().getCell( cellX, cellY );
        hit = value == 2;

        Game.setProgress( owner, hit ? 1 : 0 );
        owner.placed.addElement( new Cell( cellX, cellY, value ) );
        owner.second.handleInput( cellX, cellY, value );

        owner.listener.enqueueEvent( new AppEvent( 8, new Boolean( hit ) ) );
    }

    static void cancel( ShotThread t )
    {
        t.running = false;
		t.owner.second.reset();
        t.interrupt();
    }
}
