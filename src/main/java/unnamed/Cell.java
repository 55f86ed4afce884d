package unnamed;

/**
 * One shot on a board: column, row and value (0 miss, 1 hit, 2 head).
 */
public final class Cell
{
	public int x;
	public int y;
	public int kind;

	public Cell( int x, int y )
	{
		this.x = x;
		this.y = y;
	}

	public Cell( int x, int y, int kind )
	{
		this.x = x;
		this.y = y;
		this.kind = kind;
	}

	/**
	 * Two shots at the same cell are equal, whatever their value.
	 */
	public final boolean equals( Object obj )
	{
		if( obj == null )
			return false;
		// An exact class match; Cell is final, so no subclass can compare equal.
		if( getClass() != obj.getClass() )
			return false;
		Cell other = (Cell) obj;
		return x == other.x && y == other.y;
	}

	/**
	 * Uses only x and y, matching equals, so shots at one cell share a hash whatever their kind.
	 */
	public final int hashCode()
	{
		return 31 * x + y;
	}
}
