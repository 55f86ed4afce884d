/*
 * Immutable pair of integer coordinates with read-only accessors.
 */
package unnamed;

public final class Point
{
	private int x;
    private int y;

    public Point( int newX, int newY )
    {
		x = newX;
        y = newY;
	}

	public final int getY()
	{
        return y;
	}

	public final int getX()
	{
		return x;
	}
}
