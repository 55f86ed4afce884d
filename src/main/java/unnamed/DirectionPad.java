/*
 * Draws four icon buttons in the board's pad area and maps a pointer position to the button under
 * it. paint stores the screen with setScreen, and getBounds and zoneAt read it back through
 * getScreen, so hit tests rely on paint having run first. In landscape, three icons form a top row
 * and the fourth sits at bottom left. In portrait, the fourth sits at top left and the other three
 * form a right-hand column. zoneAt splits the area into the matching grid of cells.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ro.valtavel.GameSettings;

/**
 *  On screen buttons for plane.
*/
public final class DirectionPad extends ScreenHost {

	private Image firstIcon;
	private Image secondIcon;
	private Image thirdIcon;
	private Image fourthIcon;
	
	/**
	 * Zone ids returned by zoneAt and compared by isFirstZone to isFourthZone; -1 means no zone.
	 */
	private static int firstZone = 0;
	private static int secondZone = 1;
	private static int thirdZone = 2;
	private static int fourthZone = 3;
									
	public final void paint (Graphics g, Board screen) {
		setScreen (screen);
		Rect rect = screen.getBounds ();
		boolean landscape = screen.isLandscape ();
		g.translate (rect.getX (), rect.getY ());
		BorderPainter.paintFrame (g, rect);
		int i = screen.getVariant ();
		// Icon width and height come from two consecutive blockSizes entries, starting at the
		// variant index.
		int width = GameSettings.blockSizes[i];
		int height = GameSettings.blockSizes[i + 1];
		firstIcon = screen.getVariantImage (GameSettings.rotateLeftIcon);
		secondIcon = screen.getVariantImage (GameSettings.rotateRightIcon);
		thirdIcon = screen.getVariantImage (GameSettings.snapToGridIcon);
		fourthIcon = screen.getVariantImage (GameSettings.menuIcon);
		if (landscape) {
			// After a 13-pixel margin on each side, the rest is split into two equal gaps.
			// Example: pad width 200 and icon width 40 give gapX 27 and icons at x 13, 80 and 147,
			// so the last icon ends 13 pixels from the right edge.
			int gapX = (rect.getWidth () - 26 - width * 3) / 2;
			// This reduces to pad height minus 13 minus icon height, so the fourth icon sits 13
			// pixels above the bottom edge.
			int bottomY = height + 13 + (rect.getHeight () - 26 - height * 2);
			g.drawImage (firstIcon, 13, 13, 0);
			g.drawImage (secondIcon, 13 + (width + gapX), 13, 0);
			g.drawImage (thirdIcon, 13 + 2 * (width + gapX), 13, 0);
			g.drawImage (fourthIcon, 13, bottomY, 0);
		} else {
			// There is one horizontal gap, so columnX equals pad width minus 13 minus icon width
			// and the column hugs the right margin.
			int gapX = rect.getWidth () - 26 - width * 2;
			int gapY = (rect.getHeight () - 26 - height * 3) / 2;
			int columnX = width + 13 + gapX;
			g.drawImage (fourthIcon, 13, 13, 0);
			g.drawImage (firstIcon, columnX, 13, 0);
			g.drawImage (secondIcon, columnX, 13 + (height + gapY), 0);
			g.drawImage (thirdIcon, columnX, 13 + 2 * (height + gapY), 0);
		}
		// Restores the caller's origin; without this, later painting would be shifted.
		g.translate (-rect.getX (), -rect.getY ());
	}
	
	/**
	 * Is first zone selected?
	 * @return true or false.
	 */
	public final boolean isFirstZone (int x, int y) {
		if (zoneAt (x, y) == firstZone) {
			return true;
		}
		return false;
	}
	
	/**
	 * Return bounds that contain all pad elements.
	 * @return bounds.
	 */
	public final Rect getBounds () {
		return ((Board) getScreen ()).getBounds ();
	}
	
	/**
	 * Is second zone selected?
	 * @return true or false.
	 */
	public final boolean isSecondZone (int x, int y) {
		if (zoneAt (x, y) == secondZone) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the zone under the given point, or -1 if there is none.
	 */
	private int zoneAt (int x, int y) {
		// Converts to coordinates relative to the pad, then to a cell by integer division by the
		// cell size.
		Board screen = (Board) getScreen ();
		y -= screen.getBounds ().getY ();
		x -= screen.getBounds ().getX ();
		int width = screen.getBounds ().getWidth ();
		int height = screen.getBounds ().getHeight ();
		if (screen.isLandscape ()) {
			int zonesX = x / (width / 3);
			int zonesY = y / (height / 2);
			// Cells are numbered row by row. Example: in a 300x200 pad, x 150 and y 150 give
			// column 1 and row 1, so cell 4, which has no button and yields -1.
			switch (zonesX + (zonesY * 3)) {
				case 0: 
					return firstZone;
				case 1: 
					return secondZone;
				case 2: 
					return thirdZone;
				case 3:
					return fourthZone;
			}
		} else {
			int zonesX = x / (width / 2);
			int zonesY = y / (height / 3);
			// Only the top-left cell 0 and the right-column cells 1, 3 and 5 hold buttons,
			// matching the portrait layout in paint; cells 2 and 4 yield -1.
			switch (zonesX + (zonesY * 2)) {
				case 0:
					return fourthZone;
				case 1: 
					return firstZone;
				case 3: 
					return secondZone;
				case 5: 
					return thirdZone;
			}
		}
		return -1;
	}

	/**
	 * Is third zone selected?
	 * @return true or false.
	 */
	public final boolean isThirdZone (int x, int y) {
		if (zoneAt (x, y) == thirdZone) {
			return true;
		}
		return false;
	}

	/**
	 * Is fourth zone selected?
	 * @return true or false.
	 */
	public final boolean isFourthZone (int x, int y) {
		if (zoneAt (x, y) == fourthZone) {
			return true;
		}
		return false;
	}
}
