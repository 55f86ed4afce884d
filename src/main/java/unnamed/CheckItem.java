/*
 * Menu entry drawn as a double-outlined square with a two-stroke check mark when checked, then its
 * label. The checked flag is separate from the inherited selected flag, which only adds a trailing
 * star.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class CheckItem extends MenuItem
{
	private boolean checked;

	public CheckItem( String str, int i )
	{
		super( str, i );
	}

	public final void setChecked( boolean b )
	{
		checked = b;
	}

	public final void paint( Graphics g )
	{
		int lineHeight = Sizes.getLineHeight();
		
		g.drawRect( 0, 0, lineHeight, lineHeight );
		g.drawRect( 1, 1, lineHeight - 2, lineHeight - 2 );

		if( checked )
		{
			int halfHeight = lineHeight / 2;
            g.drawLine( 1, halfHeight - 1, halfHeight, lineHeight );
            g.drawLine( halfHeight, lineHeight, lineHeight - 1, 1 );

			g.drawLine( 1, halfHeight, halfHeight - 1, lineHeight );
            g.drawLine( halfHeight - 1, lineHeight, lineHeight - 1, 2 );
		}

		// Text starts two line heights in, leaving a gap after the box.
		Sizes.drawString( toString(), g, lineHeight + lineHeight, 0 );
	}

	public String toString()
	{
		return getLabel() + ( isSelected() ? " *" : "" );
	}
}
