package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A dialog with three button slots; a slot whose label is null is neither drawn nor reachable by
 * keys or taps.
 */
public final class YesNoDialog extends Widget {

	/**
	 * The third slot is always created with a null label here, so contentHeight lays out one row
	 * by default.
	 */
	private MenuItem[] buttons = new MenuItem[3];
	private String title;
	private String message;
	private EventSink listener;
	private int margin;
	private int gap;
	private boolean landscape;
	
	public YesNoDialog (String one, String two, String three) {
		buttons[0] = new UndoAction (this, one, 1);
		buttons[1] = new HintAction (this, two, 2);
		buttons[2] = new ResetAction (this, null, 0);
		// One button must start selected, or selectedButton throws on the first key or FIRE.
		buttons[0].setSelected (true);
	}
	
	public final void draw (Graphics g, int height, int width) {
		// Note the parameter order: height comes before width.
		landscape = width > height;
		margin = width / 10;
		gap = 10;
		// A tenth of the width is left on each side. Example: width 320 gives margin 32 and
		// dialogWidth 256.
		int dialogWidth = width - 2 * margin;
		// The cast truncates the whole sum, including the 23.5.
		int dialogHeight = (int) (26 + (gap + Sizes.getLineHeight ()) + 23.5) +
								(gap + Sizes.getLineHeight ()) +
								contentHeight ();
		// Example: line height 16 and gap 10 give (int) 75.5 = 75, plus 26, plus one button row of
		// 39, so 140.
		int topLeftX = (width - dialogWidth) / 2;
		int topLeftY = (height - dialogHeight) / 2;
		g.translate (topLeftX, topLeftY);
		BorderPainter.paintFrame (g, new Rect (0, 0, dialogWidth, dialogHeight));
		Sizes.drawString (title, g, 13, 13);
		// The divider under the title is four pixel rows, starting at 19 plus the line height.
		int pos = 19 + Sizes.getLineHeight ();
		for (int i = 0; i < 4; i++) {
			g.drawLine (0, pos + i, dialogWidth - 1, pos + i);
		}
		Sizes.drawString (message, g, 13, pos + 4 + 13);
		int itemHeight = buttonHeight ();
		int contentHeight = contentHeight ();
		int w = 0;
		if (landscape) {
			// In landscape, three buttons sit in one row with four gaps. Otherwise two buttons
			// share a row with three gaps and the third is centred below. Example: 256 wide with
			// gap 10 gives 72 each in landscape and 113 otherwise.
			w = (dialogWidth - ((4) * gap)) / 3;
		} else {
			w = (dialogWidth - ((3) * gap)) / 2;
		}
		int x1 = gap;
		// Buttons are aligned to the bottom, one gap above the dialog's lower edge.
		int y1 = dialogHeight - contentHeight - gap;
		int x2 = x1 + w + gap;
		int y2 = y1;
		int x3 = landscape ? (x2 + w + gap) : ((dialogWidth - w) / 2);
		int y3 = landscape ? y1 : (y1 + gap + itemHeight);
		// Coordinates are relative to the translated origin; topLeftX and topLeftY record where
		// that origin sits on screen.
		buttons[0].setBounds (new Rect (x1, y1, w, 
			itemHeight, topLeftX, topLeftY));
		buttons[1].setBounds (new Rect (x2, y2, w, 
			itemHeight, topLeftX, topLeftY));
		buttons[2].setBounds (new Rect (x3, y3, w, 
			itemHeight, topLeftX, topLeftY));
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].getLabel () != null) {
				buttons[i].paint (g);
			}
		}
		// Restores the caller's origin after painting.
		g.translate (-topLeftX, -topLeftY);
	}
	
	/**
	 * Sets title for the dialog.
	 * @param t title to display.
	 */
	public final void setTitle (String t) {
		title = t;
	}
	
	/**
	 * Sets listener to use for dialog events.
	 * @param l listener to use.
	 */
	public final void setListener (EventSink l) {
		listener = l;
	}
	
	public final void handleEvent (InputEvent e) {
		PointerEvent p;
		KeyEvent k;
		// Only pointer type 1 activates a button; other pointer types are ignored.
		if ((e instanceof PointerEvent) && ((p = (PointerEvent) e).getType () == 1)) {
			for (int i = 0; i < buttons.length; i++) {
				// Unlabelled buttons are not painted, so a tap on their bounds is ignored, and before
				// the first draw no button has bounds, so a tap hits none.
				if (buttons[i].getLabel () != null && buttons[i].getBounds () != null && buttons[i].getBounds ().contains (p.getX (), p.getY ())) {
					// The button is selected before it is activated, so a listener reading stateOf
					// sees the tapped index.
					selectButton (i);
					buttons[i].activate ();
				}
			}
		}
		if ((e instanceof KeyEvent) && ((k = (KeyEvent) e).getType () == 0)) {
			switch (k.getMeta ()) {
				case Canvas.UP:
				case Canvas.LEFT:
					selectButton (nextEnabledButton (-1));
					break;
				case Canvas.RIGHT:
				case Canvas.DOWN:
					selectButton (nextEnabledButton (+1));
					break;
				case Canvas.FIRE:
					// FIRE activates whichever button is selected, and throws if none is.
					buttons[selectedButton ()].activate ();
					break;
			}
		}
	}
	
	/**
	 * Return height of the button area in pixels.
	 * @return height.
	 */
	private int contentHeight () {
		// Example: with a button height of 39, portrait with a third label gives 2 * 39 + 10 = 88.
		int height = buttonHeight ();
		// With no third label, the buttons need only one row.
		if (buttons[2].getLabel () == null) {
			return height;
		}
		if (landscape) {
			return height;
		}
		// Portrait with a third button uses two rows plus one gap between them.
		return (height << 1) + gap;
	}
	
	/**
	 * Returns button height in pixels.
	 * @return height.
	 */
	private int buttonHeight () {
		// Example: line height 16 gives 10 + 13 + 16 = 39.
		return gap + (13 + Sizes.getLineHeight ());
	}
	
	/**
	 * Sets message to display.
	 * @param m message to display.
	 */
	public final void setMessage (String m) {
		message = m;
	}
	
	/**
	 * Returns next index of enabled button.
	 * @param offset offset relative to current button.
	 * @return index of the button to be selected.
	 */
	private int nextEnabledButton (int offset) {
		// Buttons with a null label are skipped and the index wraps. At least one button must have
		// a label, or this loop never ends.
		int c1 = selectedButton ();
		do {
			// Example: stepping back from 0 wraps to 2, and if slot 2 is unlabelled it moves on to
			// 1.
			if ((c1 += offset) < 0) c1 = buttons.length - 1;
			if (c1 >= buttons.length) c1 = 0;
		} while (buttons[c1].getLabel () == null);
		return c1;
	}
	
	/**
	 * Selects a button on the dialog.
	 * @param c dialog button to select.
	 */
	public final void selectButton (int c) {
		// The current button is cleared before the new one is set, so selecting the same index
		// leaves it selected.
		int c1 = selectedButton ();
		buttons[c1].setSelected (false);
		// An index outside 0 to 2 throws after the old selection has already been cleared.
		buttons[c].setSelected (true);
	}
	
	/**
	 * Returns the selected dialog button.
	 * @return button index.
	 */
	private int selectedButton () {
		// If several buttons are selected, the last one wins. The constructor selects button 0, so
		// a selection is normally present.
		int selected = -1;
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i].isSelected ()) selected = i;
		}
		if (selected == -1) {
			throw new IllegalArgumentException ("No selected buttons found!");
		}
		return selected;
	}
	
	// friend classes
	static EventSink hostOf (YesNoDialog owner) {
		return owner.listener;
	}
	
	/**
	 * Returns the selected index, and throws IllegalArgumentException if no button is selected.
	 */
	static int stateOf (YesNoDialog owner) {
		return owner.selectedButton ();
	}
}
