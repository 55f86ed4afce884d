/*
 * Draws a bordered white panel from 13-pixel theme tiles: four corners, edge tiles repeated along
 * each side, then a white fill, placed at the origin of the current translation using only the
 * rectangle's size. saveClip and restoreClip share one static clip rectangle, so paintFrame saves
 * before narrowing the clip, and each edge loop starts from that restored clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BorderPainter
{
    private static Rect clip;

	public static void paintFrame( Graphics g, Rect rect )
	{
		saveClip( g );

        int width = rect.getWidth();
        int height = rect.getHeight();

        int verticalTiles;
        int horizontalTiles;
        int i;

        g.drawImage( ThemeImages.getTopLeft(), 0, 0, 0 );
        g.drawImage( ThemeImages.getTopRight(), width - 13, 0, 0 );
        g.drawImage( ThemeImages.getBottomRight(), width - 13, height - 13, 0 );
        g.drawImage( ThemeImages.getBottomLeft(), 0, height - 13, 0 );

        // Tile counts cover the span between corners, e.g. width 100 gives 1 + 74 / 13 = 6 top
        // tiles at x 13 to 78; the last one ends at 91, and the clip to 13..87 trims its overhang
        // into the corner.
        horizontalTiles = 1 + ( height - 26 ) / 13;
        verticalTiles = 1 + ( width - 26 ) / 13;

        g.clipRect( 13, 0, width - 26, height );

        for( i = 0; i < verticalTiles; i++ )
        {
            g.drawImage( ThemeImages.getHorzTop(), ( 1 + i ) * 13, 0, 0 );
			g.drawImage( ThemeImages.getHorzBottom(), ( 1 + i ) * 13, height - 13, 0 );
		}

		restoreClip( g );
        g.clipRect( 0, 13, width, height - 26 );

        for( i = 0; i < horizontalTiles; i++ )
		{
            g.drawImage( ThemeImages.getVertLeft(), 0, ( 1 + i ) * 13, 0 );
            g.drawImage( ThemeImages.getVertRight(), width - 13, ( 1 + i ) * 13, 0 );
		}

		g.setColor( Color.white );
        g.fillRect( 13, 13, width - 26, height - 26 );

		g.setColor( Color.black );
		restoreClip( g );
	}

	public static void saveClip( Graphics g )
	{
        clip = new Rect( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
	}

	public static void restoreClip( Graphics g )
	{
        g.setClip( clip.getX(), clip.getY(), clip.getWidth(), clip.getHeight() );
	}
}
