/*
 * Targeting for the computer's shots on a 10 by 10 board with three planes, kept in static state.
 * takeShot fires at random near known hits for the first ten shots, then runs solve on a
 * low-priority SolverThread with a Timer task scheduled at five seconds; abort sets a flag that
 * makes solve unwind with -2. setCell records what a shot revealed into grid, and reset clears
 * grid and shots and builds the placement table once.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;
import java.util.Vector;

public final class PlaneBoard
{
    public static int width = 10;
    public static int height = 10;
	private static int planeCount = 3;
	private static int cellCount = height * width;
    /**
     * Cells already fired at, as Integer indexes; takeShot appends each result, and both pickers
     * skip anything listed here.
     */
    private static Vector shots = new Vector();
    /**
     * Per-cell result of earlier shots: solve treats negative values as blocked, 1 and 2 as limits
     * on which plane cell may lie there, and any positive value as a hit that a solution must
     * cover.
     */
    private static byte[] grid = new byte[cellCount];
    private static int solutionCount;
    /**
     * Volatile so the solver thread sees a flag set from another thread.
     */
    private static volatile boolean aborted = false;
    /**
     * Must stay all zero: it is copied over workGrid to clear the overlap counts before each
     * placement check.
     */
    private static byte[] blankGrid = new byte[cellCount];
    private static byte[] workGrid = new byte[cellCount];
    private static Random random = new Random( System.currentTimeMillis() );
    /**
     * Every (orientation, row, column) placement, indexed orientation * 100 + row * 10 + column;
     * built once by reset and shared by solve.
     */
    private static Plane[] placements = null;

    /**
     * Must run before the first solve, since solve reads the placement table built here.
     */
    public static void reset()
	{
        grid = new byte[cellCount];
        shots = new Vector();

        if( placements == null )
        {
            placements = new Plane[500];

            for( int i = 0; i < cellCount; i++ )
            {
                // Cell i maps to column i / 10 and row i % 10, e.g. i = 23 gives column 2, row 3.
                int x = i / height;
                int y = i % width;

                for( int j = 0; j < 4; j ++ )
                    placements[ j * 100 + y * 10 + x ] = new Plane( j, y, x );
            }
        }
        System.gc();
	}
    /**
     * Depth-first search for three non-overlapping placements consistent with grid, returning the
     * next cell to fire at. partials holds the placements chosen so far, and each call only tries
     * anchors whose index comes after the last one's, so each set is met in one order only.
     * Returns the first unshot target of a full consistent set, -1 when none exists below this
     * point, or -2 once aborted.
     */
    public static int solve( Vector partials )
    {
        if( aborted )
            return -2;
        int start = 0;
        if( partials.size() != 0 )
        {
            Plane p = (Plane) partials.elementAt( partials.size() - 1 );
            int x = p.getColumn();
            int y = p.getRow();
            // Resume just after the last anchor: a plane at column 2, row 3 makes the next start 2
            // * 10 + 3 + 1 = 24.
            start = x * height + y + 1;
        }
        for( int i = start; i < cellCount; i++ )
        {
            int x = i / height;
			int y = i % width;

			for( int j = 0; j < 4; j++ )
			{
                // Push the candidate; every path below either returns with it in place or pops it
                // at the end of this loop.
                partials.addElement( placements[ j * 100 + y * 10 + x ] );

                // placement check
                boolean fits = true;
                // Clear overlap counts, since every plane in partials is marked again for this
                // candidate.
                System.arraycopy( blankGrid, 0, workGrid, 0, cellCount );
                Plane p = (Plane) partials.elementAt( partials.size() - 1 );
                int row = p.getRow();
                int column = p.getColumn();
                int width = p.getOrientation() < 2 ? 4 : 5;
                int height = p.getOrientation() < 2 ? 5 : 4;
                // Reject anchors whose bounding box would cross the 10-cell board edge.
                if( row + height > PlaneBoard.height )
                	fits = false;
                else if( column + width > PlaneBoard.width )
                    fits = false;
                else for( int k = 0; k < partials.size(); k++ )
                {
                    Plane p2 = (Plane) partials.elementAt( k );
                    int row2 = p2.getRow();
                    int column2 = p2.getColumn();
                    byte val = 0;
                    // For each cell of each placed plane, a negative grid value, a 2 on any cell
                    // but the first, a 1 on the first cell, or a second plane on the same cell
                    // rules the candidate out.
                    for(int u = 0; u < p2.getOffsets().length - 1; u += 2 )
                    {
                        int x2 = p2.getOffsets()[u];
                        int y2 = row2 + p2.getOffsets()[u+1];
                        x2 += column2;
                        // grid is indexed column * 10 + row here.
                        if( ( val = grid[y2+x2*10] ) < 0 ) {
                        	fits = false;
                        	break;
                        }
                        if( val == 2 && u != 0 ) {fits = false; break;}
                        if( val == 1 && u == 0 ) {fits = false; break;}
                        
                        workGrid[ x2 * 10 + y2 ] ++;
                        if( workGrid[ x2 * 10 + y2 ] > 1 ) {fits = false; break;}
                    }
                    if( !fits )
                        break;
                }

                if( fits )
                {
                    boolean solved = true;
                    // a full set of planes must cover every known hit
                    if( partials.size() != planeCount )
                    	solved = false;
                    else {
                    	// raw is indexed [column][row], matching u / 10 and u % 10 of a cell index
                    	// in the coverage check below.
                    	byte[][] raw = new byte[ PlaneBoard.width ][ PlaneBoard.height ];
                    	for( int u = 0; u < partials.size(); u++ )
                        {
                            Plane p2 = (Plane) partials.elementAt( u );
                            int row2 = p2.getRow();
                            int column2 = p2.getColumn();
                            for( int v = 0; v < p2.getOffsets().length - 1; v += 2 ) {
                                int dx = p2.getOffsets()[v];
                                int dy = p2.getOffsets()[v+1];
                                dy += row2;
                                dx += column2;
                                raw[ dx ][ dy ] = 1;
                            }
                        }
                    	for( int u = 0; u < cellCount; u++ )
                    		if( grid[u] > 0 ) {
                    			int rawX = u / PlaneBoard.width;
                    			int rawY = u % PlaneBoard.height;
                    			if( raw[rawX][rawY] == 0 ) {
                    				solved = false;
                    				break;
                    			}
                    		}
                    		
                    }
                    	
                    
                    if( solved )
                    {
                        // Only unshot targets are returned; if all three first cells are already
                        // shot, the set still counts but the search goes on.
                        solutionCount++;
                        for( int u = 0; u < partials.size(); u++ )
                        {
                            Plane p2 = (Plane) partials.elementAt( u );
                            int row2 = p2.getRow();
                            int column2 = p2.getColumn();
                            int x2 = row2 + p2.getOffsets()[1];
                            int y2 = column2 + p2.getOffsets()[0];
                            // Target index is column * 10 + row of the plane's first offset cell,
                            // e.g. anchor row 1, column 2 with offsets (0, 2) gives (2 + 0) * 10 +
                            // 1 + 2 = 23.
                            Integer pos = new Integer( y2 * PlaneBoard.height + x2 );
                            if( !shots.contains( pos ) )
                                return pos.intValue();
                        }
                    }
                    else if( partials.size() < planeCount )
                    {
                        // Recurse only with fewer than three planes; a -2 from below is passed up
                        // too, since it is not -1.
                        int result = solve( partials );
                        if( result != -1 )
                            return result;
                    }
                }

                partials.removeElementAt( partials.size() - 1 );
			}
        }

        // Separates an aborted search (-2) from one that ran out of candidates (-1).
        if( aborted )
            return -2;
        else
            return -1;
    }

    /**
     * Returns a random unshot cell index, preferring cells within three steps of a known hit.
     * Needs at least one unshot cell, since the loop exits only by returning one.
     */
    private static int pickRandomCell()
	{
		int x, y;
		Vector hits = new Vector();
        for( int i = 0; i < shots.size(); i++ )
		{
			Integer cellIndex = (Integer) shots.elementAt( i );
            // Positive grid values count as hits.
            int cellValue = grid[cellIndex.intValue()];
            if( cellValue > 0 )
                hits.addElement( cellIndex );
		}

		// After 1000 draws near the hits every cell around them is likely shot, so the board
		// at large is drawn from.
		for( int attempts = 0; ; attempts++ )
		{
			if( hits.size() > 0 && attempts < 1000 )
			{
				// Math.abs of the remainder keeps the index in 0..size-1, since nextInt may be
				// negative.
				Integer hit = (Integer) hits.elementAt( Math.abs( random.nextInt() % hits.size() ) );
                x = hit.intValue() % height;
                y = hit.intValue() / width;
			}
			else
			{
                x = Math.abs( random.nextInt() % height );
                y = Math.abs( random.nextInt() % width );
			}

            // Jitter of -3 to 3 on each axis; results off the board are drawn again.
            x += random.nextInt() % 4;
            y += random.nextInt() % 4;

			if( x < 0 || x >= height )
				continue;
			if( y < 0 || y >= width )
				continue;

			Integer cell = new Integer( x + width * y );
			if( !shots.contains( cell ) )
				return cell.intValue();
		}
	}
	/**
	 * Chooses and records the next computer shot: for the first ten shots it pauses, then picks at
	 * random; after that it runs the solver and falls back to a random cell if the solver was
	 * aborted.
	 */
	public static int takeShot()
    {
        int result;
        if( shots.size() < 10 )
		{
            // 1 + |n| % 4 gives a pause of 1 to 4 seconds.
            int time = 1 + Math.abs( random.nextInt() ) % 4;

            try
            {
                Thread.sleep( time * 1000 );
            }
            catch( InterruptedException ex )
            {
            }

            result = pickRandomCell();
		}
		else
		{
            SolverThread t = new SolverThread();
            t.setPriority( Thread.MIN_PRIORITY );
            ReturnTask rt = new ReturnTask( t );
            Timer timer = new Timer();
            // Clear the flag before starting so an earlier abort does not end this search at once.
            aborted = false;
            timer.schedule( rt, 5000L );
            t.start();
			
			try
			{
                // Block until the solver finishes or unwinds after an abort.
                t.join();
			}
			catch( InterruptedException exception )
			{
			}

            result = t.getResult();

            // The timer is cancelled either way, so its thread ends with the shot.
            timer.cancel();
            if( result == -2 )
            	result = pickRandomCell();
		}

        // Record the shot so neither the solver nor the random picker chooses it again.
        shots.addElement( new Integer( result ) );
        return result;
	}
    public static void setCell( int x, int y, byte val )
    {
        // Writes at y * 10 + x, so y selects the block of ten and x the place within it.
        grid[ y * height + x ] = val;
    }
    public static Vector getShots()
    {
        return shots;
    }
    public static void abort( boolean answer )
    {
        // solve checks this flag on each call, so a running search unwinds returning -2.
        aborted = true;
    }
}
