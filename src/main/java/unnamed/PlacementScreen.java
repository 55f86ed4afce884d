/*
 * Paints the plane-placement prompt into a board's viewport: a frame, then either the set message
 * or an ordinal prompt for the next plane, followed by the remaining count. The text is laid out
 * afresh on each paint into the area inside the 13-pixel border and drawn row by row.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public final class PlacementScreen extends ScreenHost
{
	private int remaining;
	private String prompt = "Please place ";
	private PanelCache layout = new PanelCache();
	private Hashtable layoutCache = new Hashtable();
	private String message;

	public final void paint( Graphics g, Board b )
	{
        setScreen( b );

		Rect viewport = b.getViewport();
        g.translate( viewport.getX(), viewport.getY() );
        BorderPainter.paintFrame( g, viewport );

		StringBuffer text;
		if( message != null )
			text = new StringBuffer( message );
		else
		{
			text = new StringBuffer( prompt );
			// The count runs down, so 3 remaining asks for the 1st plane and 1 for the 3rd; any
			// other count gets no ordinal.
			if( remaining == 3 )
				text.append( "1st" );
			else if( remaining == 2 )
				text.append( "2nd" );
			else if( remaining == 1 )
				text.append( "3rd" );
			text.append( " plane." );
		}

		text.append( "\nRemaining: " );
		text.append( remaining );
		text.append( " plane" );
		text.append( remaining != 1 ? "s." : "." );

		// build text and layout it for display
        Rect textRect = new Rect( 13, 13, viewport.getWidth() - 26, viewport.getHeight() - 26 );
        layout = new PanelCache();
        layoutCache = new Hashtable();
		layout = Sizes.getLayout( layoutCache, text, textRect );
		Sizes.drawRows( g, layout, text, 0, textRect );
		g.translate( -viewport.getX(), -viewport.getY() );
	}

	final void setRemaining( int remaining1 )
	{
		remaining = remaining1;
	}

	final void setMessage( String message1 )
	{
		message = message1;
	}
}
