/*
 * Axis-aligned rectangle given by corner, width and height, with an optional offset that contains
 * subtracts from the tested point first, so a rectangle kept in local coordinates can be
 * hit-tested with outer coordinates.
 */
package unnamed;

public final class Rect
{
	private int x;
	private int y;
	private int width;
	private int height;
	private boolean hasOffset = false;
	private int offsetX;
	private int offsetY;

	public Rect()
	{
	}

	public Rect( int x, int y, int width, int height )
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Rect( int x_, int y_, int width_, int height_, int offsetX_, int offsetY_ )
	{
		x = x_;
		y = y_;
		width = width_;
		height = height_;
		hasOffset = true;
		offsetX = offsetX_;
		offsetY = offsetY_;
	}

	public final int getHeight()
	{
		return height;
	}

	public final int getX()
	{
		return x;
	}

	public final int getY()
	{
		return y;
	}

	public final int getWidth()
	{
		return width;
	}

	public final boolean contains( int x_, int y_ )
	{
		if( hasOffset )
		{
			x_ -= offsetX;
			y_ -= offsetY;
		}

		// Left and top edges are inside, right and bottom outside: with x 10 and width 5, x 10 to
		// 14 hit and 15 misses.
		if( x_ < x || x_ >= x + width )
			return false;
		if( y_ < y || y_ >= y + height )
			return false;
		return true;
	}

	/**
	 * Equality compares only position and size, not the offset fields.
	 */
	public final boolean equals( Object obj )
	{
		if( obj == null )
			return false;
		if( getClass() != obj.getClass() )
			return false;
		Rect other = (Rect) obj;
		if( x != other.x )
			return false;
		if( y != other.y )
			return false;
		if( width != other.width )
			return false;
		if( height != other.height )
			return false;
		return true;
	}

	public final int hashCode()
	{
		int hash = 3;
		return hash;
	}

	public final void setOffsetX( int offsetX_ )
	{
		offsetX = offsetX_;
	}

	public final void setOffsetY( int offsetY_ )
	{
		offsetY = offsetY_;
	}

	public final void setOffsetEnabled( boolean b )
	{
		hasOffset = true;
	}
}
