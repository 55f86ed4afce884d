/*
 * Abstract full-screen canvas that paints in layers: a white fill, a tiled shared background
 * image, the subclass content, then an optional overlay panel. When the device does not
 * double-buffer, it draws through an off-screen image. Every key and pointer callback becomes a
 * KeyEvent or PointerEvent, goes to the panel when one is set and otherwise to the subclass's
 * handleEvent, and is followed by a repaint. Show and hide notifications are posted to the event
 * queue as AppEvents 9 and 10. So setEventQueue must be called before the canvas is displayed, and
 * setBackground before the first paint.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseCanvas extends Canvas {

  // background image
  private static Image background;
  private Image backBuffer;
  private boolean doubleBuffered = true;

  public static void setBackground(Image bg) {
    background = bg;
  }

  public BaseCanvas() {
    // Asks the platform once; when it already double-buffers, no back buffer is allocated and
    // backBuffer stays null.
    doubleBuffered = isDoubleBuffered();
    backBuffer = doubleBuffered ? null : Image.createImage(
        getWidth(), getHeight());
  }

  public void paint(Graphics g) {
    // paints a solid background with white color
    Graphics og = null;
    final int height = getHeight();
    final int width = getWidth();
    // Without platform double buffering, all drawing goes to the back buffer and reaches the
    // screen in a single copy at the end; og keeps the screen Graphics for that copy.
    if (!doubleBuffered) {
      og = g;
      g = backBuffer.getGraphics();
    }
    fillClip(g);
    // tile the image
    tileBackground(g, height, width);
    drawContent(g, height, width);
    // The panel is painted last so it sits over the subclass content.
    if (panel != null) {
      panel.draw(g, height, width);
    }
    
    if (!doubleBuffered) {
      // draw image to canvas g
      og.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
  }

  public abstract void drawContent(Graphics g, int height, int width);

  public abstract void handleEvent(InputEvent event);

  private static void fillClip(Graphics g) {
    int cx = g.getClipX();
    int cy = g.getClipY();
    int ch = g.getClipHeight();
    int cw = g.getClipWidth();
    // Only the current clip area is cleared, and the caller's colour is restored afterwards so
    // later drawing keeps it.
    int oc = g.getColor();
    g.setColor(Color.white);
    g.fillRect(cx, cy, cw, ch);
    g.setColor(oc);
  }

  protected void keyPressed(int keyCode) {
    // key pressed
    if (panel != null) {
      // Key event type codes: 0 pressed, 1 released, 2 repeated; the game action is passed as the
      // meta value that handlers switch on.
      panel.handleEvent(new KeyEvent(keyCode, getGameAction(keyCode),
          0));
    } else {
      handleEvent(new KeyEvent(keyCode, getGameAction(keyCode), 0));
    }
    repaint();
  }

  protected void keyReleased(int keyCode) {
    // key released
    if (panel != null) {
      panel.handleEvent(new KeyEvent(keyCode, getGameAction(keyCode),
          1));
    } else {
      handleEvent(new KeyEvent(keyCode, getGameAction(keyCode), 1));
    }
    repaint();
  }

  protected void keyRepeated(int keyCode) {
    // key repeated
    if (panel != null) {
      panel.handleEvent(new KeyEvent(keyCode, getGameAction(keyCode),
          2));
    } else {
      handleEvent(new KeyEvent(keyCode, getGameAction(keyCode), 2));
    }
    repaint();
  }

  protected void pointerDragged(int x, int y) {
    if (panel != null) {
      // Pointer event type codes: 0 pressed, 1 released, 2 dragged.
      panel.handleEvent(new PointerEvent(x, y, 2));
    } else {
      handleEvent(new PointerEvent(x, y, 2));
    }
    repaint();
  }

  protected void pointerPressed(int x, int y) {
    if (panel != null) {
      panel.handleEvent(new PointerEvent(x, y, 0));
    } else {
      handleEvent(new PointerEvent(x, y, 0));
    }
    repaint();
  }

  protected void pointerReleased(int x, int y) {
    if (panel != null) {
      panel.handleEvent(new PointerEvent(x, y, 1));
    } else {
      handleEvent(new PointerEvent(x, y, 1));
    }
    repaint();
  }

  protected EventSink eventQueue;

  public void setEventQueue(EventSink eq) {
    eventQueue = eq;
  }

  protected static void tileBackground(final Graphics g, final int height,
      final int width) {
    int columns;
    int rows;
    // One extra column and row cover any remainder when the screen is not a multiple of the image
    // size; e.g. width 240 with a 100-pixel-wide image gives 3 columns.
    columns = (width / background.getWidth()) + 1;
    rows = (height / background.getHeight()) + 1;
    
    // tile the background onto the buffer
    int x = 0;
    for (int i = 0; i < columns; i++) {
      int y = 0;
      for (int j = 0; j < rows; j++) {
        g.drawImage(background, x, y, 0);
        y += background.getHeight();
      }
      x += background.getWidth();
    }
  }
  
  private Widget panel = null;
  
  public final Widget getPanel() {
    return this.panel;
  }

  public final void setPanel(Widget panel) {
    this.panel = panel;
    // Having a panel also mutes sound, because SoundControl.playSound returns early while
    // menuActive is true.
    if (panel == null) {
      SoundControl.menuActive = false;
    } else {
      SoundControl.menuActive = true;
    }
  }
  
  protected void hideNotify() {
    super.hideNotify();
    // The canvas itself is the payload, so the receiver can tell which screen was hidden or shown.
    eventQueue.enqueueEvent(new AppEvent(10, this));
  }

  protected void showNotify() {
    super.showNotify();
    eventQueue.enqueueEvent(new AppEvent(9, this));
  }

}
