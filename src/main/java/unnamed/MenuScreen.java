/*
 * Lays out and paints a centred popup with a title, a thick separator and the visible entries, and
 * moves the selection in response to pointer and key input. The selection is kept in the entries
 * themselves through setSelected and isSelected, and selectedIndex recovers it by scanning. paint
 * stores each visible entry's screen rectangle in itemBounds, and handleEvent uses these for
 * pointer hit tests, so the menu must be painted before pointer input arrives. paint and the key
 * handling both fetch the selected entry, so they need at least one entry.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Simple popup menu made of MenuEntry items.
 */
public final class MenuScreen {

	/**
	 * Entries in display order. Indices here, hidden entries included, are what selectItem and
	 * selectedIndex use.
	 */
	private Vector items = new Vector ();
	/**
	 * Maps each entry to the screen rectangle it was last painted in. An entry hidden since then
	 * keeps its old rectangle, but handleEvent skips it.
	 */
	private Hashtable itemBounds = new Hashtable ();
	private static String titleText = "Menu";
	
	public MenuScreen (BaseCanvas screen) {
	}
	
	/**
	 * Adds an additional menu item.
	 * @param i item to add.
	 */
	public final void addItem (MenuEntry i) {
		items.addElement (i);
	}
	
	public final void paint (Graphics g, int width, int height) {
		// If the selected entry has been hidden, the selection falls back to the first entry.
		if (! ((MenuEntry) items.elementAt (selectedIndex ())).isVisible ()) {
			selectItem (0);
		}
		int maxWidth = Sizes.stringWidth (titleText);
		// Starts with the title line plus fixed spacing; 13 more pixels are added after the item
		// heights are summed.
		int height2 = Sizes.getLineHeight () + 19;
		for (int i = 0; i < items.size (); i++) {
			MenuEntry widget;
			if ((widget = (MenuEntry) items.elementAt (i)).isVisible ()) {
				Point mySize = widget.getSize ();
				int width2 = mySize.getX ();
				if (!widget.isSelected ()) {
					width2 += Sizes.stringWidth (" *");
				}
				maxWidth = (maxWidth < width2) ? width2 : maxWidth;
				height2 += mySize.getY ();
			}
		}
		maxWidth += 26;
		height2  += 13;
		// Centres the menu. Example: a 240x320 screen and a 120x100 menu give origin (60, 110).
		int topLeftX = (width - maxWidth) / 2;
		int topLeftY = (height - height2) / 2;
		g.translate (topLeftX, topLeftY);
		BorderPainter.paintFrame (g, new Rect (0, 0, maxWidth, height2));
		Sizes.drawString (titleText, g, 13, 13);
		int y = 13 + Sizes.getLineHeight ();
		// Draws a separator four pixels thick across the full menu width under the title.
		for (int i = 0; i < 4; i++) {
			g.drawLine (0, y + i, maxWidth - 1, y + i);
		}
		int y2 = y + 13;
		for (int i = 0; i < items.size (); i++) {
			MenuEntry widget;
			if ((widget = (MenuEntry) items.elementAt (i)).isVisible ()) {
				// Bounds are stored in screen coordinates, offset by the menu origin, so
				// handleEvent can test raw pointer positions. The rectangle spans from the item
				// to the menu's right edge.
				Rect bounds = new Rect (topLeftX + 13, topLeftY + y2, maxWidth - 13, widget.getSize ().getY ());
				itemBounds.put (widget, bounds);
				g.translate (13, y2);
				widget.paint (g);
				g.translate (-13, -y2);
				y2 += widget.getSize ().getY ();
			}
		}
		g.translate (-topLeftX, -topLeftY);
	}
	
	public final void handleEvent (InputEvent e) {
		if (e instanceof PointerEvent) {
			PointerEvent p = (PointerEvent) e;
			MenuEntry widget = null;
			int x = p.getX ();
			int y = p.getY ();
			for (int i = 0; i < items.size (); i++) {
				MenuEntry w;
				if ((w = (MenuEntry) items.elementAt (i)).isVisible ()) {
					Rect b = (Rect) itemBounds.get (w);
					// Edges are inclusive on all sides, so a point on the right or bottom border
					// still hits.
					if ((b.getX () <= x) && (x <= b.getX () + b.getWidth ())
					   && (b.getY () <= y) && (y <= b.getY () + b.getHeight ())) {
						widget = w;
						break;
					}
				}
			}
			if (widget != null) {
				selectItem (items.indexOf (widget));
				// Any pointer event over an entry moves the selection there, but only type 1
				// triggers onSelect.
				if (p.getType () == 1) {
					widget.onSelect (new SelectEvent(0));
				}
			}
		} else if (e instanceof KeyEvent) {
			KeyEvent key = (KeyEvent) e;
			Vector indexs = new Vector ();
			for (int i = 0; i < items.size (); i++) {
				if (((MenuEntry) items.elementAt (i)).isVisible ()) {
					indexs.addElement (new Integer (i));
				}
			}
			// Key events of type 1 are ignored; the visible-index list built above is used only by
			// UP and DOWN.
			if (key.getType () == 1) {
				return;
			}
			switch (key.getMeta ()) {
				case Canvas.UP:
				case Canvas.DOWN:
					int offset = (key.getMeta () == Canvas.UP) ? -1 : 1;
					int init = selectedIndex ();
					// Moves through the visible entries and wraps. Example: with visible indices
					// 0, 2, 3 and 2 selected, UP goes to 0 and UP again wraps to 3. If the
					// selected entry is not visible, no match is found and the selection stays.
					for (int i = 0; i < indexs.size (); i++) {
						Integer in;
						if ((in = (Integer) indexs.elementAt (i)).intValue () == init) {
							int goto_idx;
							if ((goto_idx = i + offset) < 0) goto_idx = indexs.size () - 1;
							if (goto_idx > indexs.size () - 1) goto_idx = 0;
							init = ((Integer) indexs.elementAt (goto_idx)).intValue ();
							break;
						}
					}
					selectItem (init);
					break;
				case Canvas.FIRE:
					MenuEntry active = (MenuEntry) items.elementAt (selectedIndex ());
					active.onSelect (new SelectEvent(0));
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Sets selected item.
	 * @param i index to select.
	 */
	private void selectItem (int i) {
		((MenuEntry) items.elementAt (selectedIndex ())).setSelected (false);
		((MenuEntry) items.elementAt (i)).setSelected (true);
	}
	
	/**
	 * Returns selected item index.
	 * @return index.
	 */
	private int selectedIndex () {
		// Returns the first selected entry, or 0 when none is selected.
		for (int i = 0; i < items.size (); i++) {
			if (((MenuEntry) items.elementAt (i)).isSelected ()) {
				return i;
			}
		}
		return 0;
	}
}
