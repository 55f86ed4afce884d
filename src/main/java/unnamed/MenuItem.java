/*
 * Base menu entry with a label, a selected flag and bounds; the default paint draws a framed box
 * with the label, starred when selected, and subclasses supply activate.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class MenuItem
{
	private String label;
	private boolean selected;
	private Rect bounds;

	public MenuItem( String label_, int style )
	{
		label = label_;
	}

	public final Rect getBounds()
	{
		return bounds;
	}

	public final boolean isSelected()
	{
		return selected;
	}

	public final void setSelected( boolean selected_ )
	{
		selected = selected_;
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setLabel( String label_ )
	{
		label = label_;
	}

	public void paint( Graphics g )
	{
		// Bounds must be set first; translating lets the frame and text draw from the origin, and
		// the reverse translate at the end restores it.
		g.translate( bounds.getX(), bounds.getY() );

		BorderPainter.paintFrame( g, new Rect( 0, 0, bounds.getWidth(), bounds.getHeight() ) );

		String text = label;
		if( selected )
			text += " *";
		Sizes.drawString( text, g, 13, 13 );

		g.translate( -bounds.getX(), -bounds.getY() );
	}

	final void setBounds( Rect rect )
	{
		bounds = rect;
	}

	public abstract void activate();
}
