/*
 * Screen base: draw gets height before width; handleEvent receives each input event.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {

    public abstract void draw(Graphics g, int height, int width);
    public abstract void handleEvent(InputEvent keyevent);
}
