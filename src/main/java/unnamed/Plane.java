/*
 * Describes one plane by orientation 0 to 3 and the row and column of its anchor. getOffsets picks
 * the offset table for the orientation; each table holds ten pairs that callers add to column and
 * row to reach the covered cells, and the solver both constrains and targets the first pair's cell
 * apart from the rest.
 */
package unnamed;

public final class Plane
{
	/**
	 * Pairs are read as column offset, then row offset, e.g. the first pair (0, 2) lands two rows
	 * below the anchor in its column.
	 */
	public static int[] orientation0Offsets = { 0, 2, 1, 0, 1, 1, 1, 2, 1, 3, 1, 4, 2, 2, 3, 1, 3, 2, 3, 3 }; 
	public static int[] orientation1Offsets = { 3, 2, 2, 0, 2, 1, 2, 2, 2, 3, 2, 4, 1, 2, 0, 1, 0, 2, 0, 3 }; 
	public static int[] orientation3Offsets = { 2, 3, 0, 2, 1, 0, 1, 2, 2, 0, 2, 1, 2, 2, 3, 0, 3, 2, 4, 2 }; 
	public static int[] orientation2Offsets = { 2, 0, 0, 1, 1, 1, 1, 3, 2, 1, 2, 2, 2, 3, 3, 1, 3, 3, 4, 1 }; 
	public static int[][] cellGroups0 = new int[][]{ { 4, 2, 5, 0, 6, 2 }, { 0, 2, 10, 2, 10, 4, 0, 4 }, { 4, 4, 6, 4, 6, 6, 4, 6 }, { 2, 6, 8, 6, 8, 8, 2, 8 } };
	public static int[][] cellGroups1 = new int[][]{ { 4, 6, 5, 8, 6, 6 }, { 0, 4, 10, 4, 10, 6, 0, 6 }, { 4, 2, 6, 2, 6, 4, 4, 4 }, { 2, 0, 8, 0, 8, 2, 2, 2 } };
	public static int[][] cellGroups2 = new int[][]{ { 6, 4, 8, 5, 6, 6 }, { 0, 2, 2, 2, 2, 8, 0, 8 }, { 2, 4, 4, 4, 4, 6, 2, 6 }, { 4, 0, 6, 0, 6, 10, 4, 10 } };
	public static int[][] cellGroups3 = new int[][]{ { 2, 4, 0, 5, 2, 6 }, { 2, 0, 4, 0, 4, 10, 2, 10 }, { 4, 4, 6, 4, 6, 6, 4, 6 }, { 6, 2, 8, 2, 8, 8, 6, 8 } };
	private int orientation;
	private int row;
	private int column;

	public Plane( int orientation, int row, int column )
	{
		this.orientation = orientation;
		this.row = row;
		this.column = column;
	}

	public Plane( int orientation )
	{
		this.orientation = orientation;
	}

	public final int getOrientation()
	{
		return orientation;
	}

	public final int getRow()
	{
		return row;
	}

	public final int getColumn()
	{
		return column;
	}

	/**
	 * Any orientation outside 0 to 3 throws IllegalArgumentException.
	 */
	public final int[] getOffsets()
	{
		switch( orientation )
		{
		case 0:
			return orientation0Offsets;

		case 1:
			return orientation1Offsets;

		case 2:
			return orientation2Offsets;

		case 3:
			return orientation3Offsets;
		}

		throw new IllegalArgumentException( "No plane with this orientation exists." );
	}

	public final String toString()
	{
		return "[" + orientation + "," + row + "," + column + "]";
	}

	public final void setOrientation( int orientation1 )
	{
		orientation = orientation1;
	}

	public final void setRow( int row1 )
	{
		row = row1;
	}

	public final void setColumn( int column1 )
	{
		column = column1;
	}

	/**
	 * Orientations 0 and 1 span 5 wide by 4 high, and 2 and 3 the reverse.
	 */
	public final int getWidth()
	{
		return orientation >= 2 ? 4 : 5;
	}

	public final int getHeight()
	{
		return orientation >= 2 ? 5 : 4;
	}
}
