/*
 * Holds a help-text image loaded from the text folder under the resource path, and its height in
 * text lines, plus static helpers that draw plane icons and cell images at grid positions scaled
 * by cell size plus gap.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ro.valtavel.GameSettings;

public class HelpImage
{
	public int lines;
	public Image image;

	/**
	 * If loading fails, the constructor throws, naming the file.
	 */
	public HelpImage( String file )
	{
		lines = 4;
		try
		{
			image = Image.createImage( getClass().getResourceAsStream( GameSettings.resourcePath + "text/" + file ) );
		}
		catch( IOException ex )
		{
			ex.printStackTrace();
			throw new IllegalArgumentException( "Unable to read " + file );
		}

		// Rounds up, e.g. a 50-pixel image with 12-pixel lines gives ceil(4.17) = 5 lines.
		lines = (int) Math.ceil( image.getHeight() / (float) Sizes.getLineHeight() );
	}

	public HelpImage()
	{
	}

	public static void drawPlane( Graphics g, ResourceSource p, Plane plane, int state, boolean hidden )
	{
		CellMetrics layout = p.getLayout();
        // The row scales the x coordinate and the column the y coordinate, the same mapping
        // drawImageCell uses.
        g.drawImage( p.getIcon( p.getIconName( plane.getOrientation(), state, hidden ) ), plane.getRow() * ( layout.getCellSize() + layout.getGap() ), plane.getColumn() * ( layout.getCellSize() + layout.getGap() ), 0 );
	}
	public static void drawImageCell( Graphics g, Image i, CellMetrics layout, Plane p )
	{
        g.drawImage( i, p.getRow() * ( layout.getCellSize() + layout.getGap() ), p.getColumn() * ( layout.getCellSize() + layout.getGap() ), 0 );
	}
}
