/*
 * Modal options pane with a title, two checkboxes bound to the sound and show-map settings, and up
 * to three action buttons in a footer. draw recomputes the whole layout from the screen size on
 * every paint. It stores the orientation and the button bounds that the pointer hit tests in
 * handleEvent later rely on. Exactly one slot is selected at a time, starting with the first. Keys
 * move the selection among labelled slots and FIRE activates it, while a pointer release on a
 * labelled slot selects and activates it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import ro.valtavel.GameSettings;

public final class ButtonMenu extends Widget {

  /**
   * Slots 0 to 2 are action buttons painted in the footer; slots 3 and 4 must be CheckItems,
   * because refreshButtons and draw cast them.
   */
  private MenuItem[] buttons = new MenuItem[5];
  private int unit;
  private int margin;
  private String title;
  private EventSink listener;
  private boolean landscape;

  public ButtonMenu(String accept, String cancel, String third) {
    // Button 0
    this.buttons[0] = new AcceptButton(this, accept, 1);
    
    // Button 1
    this.buttons[1] = new CancelButton(this, cancel, 2);
    
    // Button 2
    this.buttons[2] = new ThirdMenuButton(this, third, 0);
    
    // Button 3
    this.buttons[3] = new FirstOptionItem(this, "Play sound", 3);
    
    // Button 4
    this.buttons[4] = new SecondOptionItem(this, "Reveal map at end", 3);
    
    refreshButtons();
    
    // A slot must be selected from the start, because getSelectedIndex throws when none is.
    this.buttons[0].setSelected(true);
  }

  /**
   * Copies the current settings into the two checkboxes; call it again after the settings change
   * elsewhere so the pane shows them.
   */
  public final void refreshButtons() {
    ((CheckItem)this.buttons[3]).setChecked(GameSettings.settings.isSound());
    ((CheckItem)this.buttons[4]).setChecked(GameSettings.settings.isShowMap());
  }

  public final void draw(Graphics g, int height, int width) {
    // landscape must be set before footerHeight and the button widths below are computed, since
    // both depend on it.
    this.landscape = (width > height);
    this.unit = width / 10;
    this.margin = 10;
    int bgWidth = width - 2 * this.unit;
    int titleHeight = 26 + this.margin + Sizes.getLineHeight();
    // The cast truncates: a title height of 50 gives a list top of 73.
    int listTop = (int) (titleHeight + 23.5);
    int listBottom = listTop + this.margin + 3 * Sizes.getLineHeight() + 13;
    int bgHeight = listBottom + footerHeight(); 
    int x = (width-bgWidth)/2;
    int y = (height-bgHeight)/2;

    // translate to page center
    g.translate(x, y);
    
    // paint the background pane
    BorderPainter.paintFrame(g, new Rect(0, 0, bgWidth, bgHeight));
    
    // draw game title
    Sizes.drawString(this.title, g, 13, 13);
    
    // draw the separator
    int baseY = 19 + Sizes.getLineHeight();
    for (int i = 0; i < 4; i++) {
      g.drawLine(0, baseY + i, bgWidth-1, baseY + i);
    }
    
    // draw the 2 (two) checkbox options
    baseY = baseY + 4 + 13;
    // Each checkbox paints at a translated origin, and the translation is undone before the next
    // row is placed.
    for (int i = 3; i < this.buttons.length; i++) {
      g.translate(13, baseY);
      CheckItem opt = (CheckItem)buttons[i];
      opt.setBounds(new Rect(13, baseY, Sizes.stringWidth(opt.getLabel()), Sizes.getLineHeight(), x, y));
      opt.paint(g);
      
      g.translate(-13, -baseY);
      baseY += 13 + Sizes.getLineHeight();
    }
    
    // draw the actions
    int h = rowHeight();
    int fh = footerHeight();
    int w;
    if (this.landscape) {
      // Landscape puts three buttons in one row; portrait puts two in a row with the third centred
      // below. E.g. a 240-wide portrait screen gives bgWidth 192, w 81, x0 10, x1 101, x2 55, and
      // a 320-wide landscape screen gives bgWidth 256, w 72, x0 10, x1 92, x2 174.
      w = (bgWidth - 4 * this.margin) / 3;
    } else {
      w = (bgWidth - 3 * this.margin) / 2;
    }
    int x0 = this.margin;
    int y0 = bgHeight - fh - this.margin;
    int x1 = x0 + w + this.margin;
    int y1 = y0;
    int x2 = this.landscape ? 
        x1 + w + this.margin : 
        (bgWidth - w) / 2;
    int y2 = this.landscape ?
        y0 : 
        y0 + this.margin + h;

    // Each local position is passed with the pane origin x, y; handleEvent tests these bounds
    // against raw canvas pointer coordinates.
    buttons[0].setBounds(new Rect(x0, y0, w, h, x, y));
    buttons[1].setBounds(new Rect(x1, y1, w, h, x, y));
    buttons[2].setBounds(new Rect(x2, y2, w, h, x, y));
    // only painting items with labels is enough 
    for (int i = 0; i < 3; i++) {
      if (buttons[i].getLabel() != null) {
        buttons[i].paint(g);
      }
    }
    
    // translate back
    g.translate(-x, -y);
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setListener(EventSink listener) {
    this.listener = listener;
  }

  public final void handleEvent(InputEvent evt) {
    if (evt instanceof PointerEvent) {
      PointerEvent pe = (PointerEvent) evt;
      // Only a release activates a button; press and drag are ignored, and so are unlabelled
      // buttons, which are not painted.
      if (pe.getType() == 1) {
        for (int i = 0; i < this.buttons.length; i++) {
          if (this.buttons[i].getLabel() != null && this.buttons[i].getBounds().contains(pe.getX(), pe.getY())) {
            select(i);
            buttons[i].activate();
          }
        }
      }
    }
    if (evt instanceof KeyEvent) {
      KeyEvent ke = (KeyEvent) evt;
      // Only key presses move or fire; the meta value holds the game action from
      // Canvas.getGameAction.
      if (ke.getType() == 0) {
        switch (ke.getMeta()) {
          case Canvas.UP:
          case Canvas.LEFT:
            select(nextEnabled(-1));
            break;
          case Canvas.DOWN:
          case Canvas.RIGHT:
            select(nextEnabled(1));
            break;
          case Canvas.FIRE:
            buttons[getSelectedIndex()].activate();
            break;
        }
      }
    }
  }

  /**
   * One button row when the third slot is unlabelled or in landscape; portrait with a third button
   * needs two rows plus a margin, e.g. a row height of 40 gives 90.
   */
  private int footerHeight() {
    int h = rowHeight();
    if (buttons[2].getLabel() == null) {
      return h;
    }
    return this.landscape ? h : (h << 1) + this.margin;
  }

  private int rowHeight() {
    return this.margin + 13 + Sizes.getLineHeight();
  }

  /**
   * Steps from the current selection, wrapping at both ends, until it finds a labelled slot. The
   * checkbox slots 3 and 4 are in the cycle, so DOWN from slot 2 reaches slot 3.
   */
  private int nextEnabled(int increment) {
    int newIndex = getSelectedIndex();
    do {
      newIndex += increment;
      if (newIndex < 0) newIndex = buttons.length - 1;
      if (newIndex >= buttons.length) newIndex = 0;
    } while (buttons[newIndex].getLabel() == null);
    return newIndex;
  }
  
  /**
   * Clearing before setting matters when index equals the current slot: the slot ends up selected
   * again rather than cleared.
   */
  public final void select(int index) {
    int old = this.getSelectedIndex();
    this.buttons[old].setSelected(false);
    this.buttons[index].setSelected(true);
  }

  /**
   * Scans every slot and keeps the last one found selected; throws when none is selected.
   */
  private int getSelectedIndex() {
    int i = -1;
    for (int j = 0; j < this.buttons.length; j++) {
      if (this.buttons[j].isSelected()) {
        i = j;
      }
    }
    if (i == -1) {
      throw new IllegalArgumentException("Selected button not found!");
    }
    return i;
  }

  // friend classes
  static int selectedIndexOf(ButtonMenu owner) {
    return owner.getSelectedIndex();
  }

  static EventSink listenerOf(ButtonMenu owner) {
    return owner.listener;
  }

  static MenuItem[] buttonsOf(ButtonMenu owner) {
    return owner.buttons;
  }

}
