/*
 * Abstract menu line that paints its name, or the name followed by " *" while selected, at the
 * current origin. If it has children, only the first is painted, one line lower and indented, and
 * getSize counts that as one extra line while the width covers only this entry's own text.
 * Subclasses supply onSelect, and the listener and visibility are kept for callers.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class MenuEntry {

    private String name;
    private String label;
    private Vector children;
    private int index;
    private boolean selected;
    private EventSink listener;
    private boolean visible;

    public MenuEntry(String name) {
        children = new Vector();
        index = 0;
        visible = true;
        this.name = name;
        // The selected label is built once from the name given at construction.
        label = new StringBuffer().append(name).append(" *").toString();
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public abstract void onSelect(SelectEvent e);

    public final void setListener(EventSink sink) {
        listener = sink;
    }

    public final void paint(Graphics g) {
        String string = currentText();
        Sizes.drawString(string, g, 0, 0);
        if (children.size() > 0) {
            MenuEntry widget = (MenuEntry) children.elementAt(0);
            g.translate(Sizes.indent(), Sizes.getLineHeight());
            widget.paint(g);
            // Translating back restores the caller's origin for whatever it paints next.
            g.translate(-Sizes.indent(), -Sizes.getLineHeight());
        }
    }

    public final Point getSize() {
        int height = Sizes.getLineHeight();
        if (children.size() > 0) {
            height += Sizes.getLineHeight();
        }
        int width = Sizes.stringWidth( currentText() );
        return new Point(width, height);
    }

    private String currentText() {
        String string;
        if (selected) {
            string = label;
        } else {
            string = name;
        }
        return string;
    }

    public final EventSink getListener() {
        return listener;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean s) {
        visible = s;
    }
}
