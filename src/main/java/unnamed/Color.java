/*
 * Builds the shared palette once in static fields as packed 0xAARRGGBB ints; instances exist only
 * to compute those ints and for value comparison. Alpha is always zero, so the top byte of every
 * packed value is clear, and kill and hit are aliases of red and darkGreen.
 */
package unnamed;

public final class Color
{
	public static int white = new Color( 255, 255, 255 ).toArgb();
	public static int black = new Color( 0, 0, 0 ).toArgb();
	public static int red;
	public static int green;
	public static int lightCyan;
	public static int darkGreen;
	public static int background;
	public static int grid;
	public static int planeOutline;
	public static int kill;
	public static int hit;
	public static int miss;
	private int alpha = 0;
	private int redValue;
	private int greenValue;
	private int blueValue;

	static
	{
		miss = new Color( 0, 0, 0, 0 ).toArgb();
		red = new Color( 255, 0, 0 ).toArgb();
		green = new Color( 0, 255, 0 ).toArgb();
		planeOutline = new Color( 0, 0, 255 ).toArgb();
		background = new Color( 255, 255, 224 ).toArgb();
		lightCyan = new Color( 224, 255, 255 ).toArgb();
		new Color( 144, 238, 144 );
		darkGreen = new Color( 0, 100, 0 ).toArgb();
		grid = new Color( 127, 127, 127 ).toArgb();
		kill = red;
		hit = darkGreen;
	}

	public Color()
	{
		redValue = 0;
		greenValue = 0;
		blueValue = 0;
	}

	private Color( int i, int j, int k )
	{
		redValue = i;
		greenValue = j;
		blueValue = k;
	}
	
	private Color( int i, int j, int k, int l )
	{
		redValue = 0;
		greenValue = 0;
		blueValue = 0;
	}

	private int toArgb()
	{
		// For example red (255, 0, 0) packs to 255 << 16 = 0x00FF0000.
		return alpha << 24 | redValue << 16 | greenValue << 8 | blueValue;
	}
	
	/**
	 * Two colors are equal only when the same class and all four channels match, the fields toArgb
	 * packs.
	 */
	public final boolean equals( Object obj )
	{
		if( obj == null )
			return false;
		if( getClass() != obj.getClass() )
			return false;
		Color other = (Color) obj;
		if( redValue != other.redValue )
			return false;
		if( greenValue != other.greenValue )
			return false;
		if( blueValue != other.blueValue )
			return false;
		if( alpha != other.alpha )
			return false;
		return true;
	}
	
	/**
	 * Folds the same four channels that equals compares, so equal colors hash alike.
	 */
	public final int hashCode()
	{
		int hash = 7;
		hash = 71 * hash + redValue;
		hash = 71 * hash + greenValue;
		hash = 71 * hash + blueValue;
		hash = 71 * hash + alpha;
		return hash;
    }
}
