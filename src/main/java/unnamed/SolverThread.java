/*
 * Runs one full solver search on a fresh empty list; result stays -2 until run finishes.
 */
package unnamed;

import java.util.Vector;

public final class SolverThread extends Thread
{
    private int result = -2;

    public final void run()
    {
        result = PlaneBoard.solve( new Vector() );
    }

    public final int getResult()
    {
        return result;
    }
}
