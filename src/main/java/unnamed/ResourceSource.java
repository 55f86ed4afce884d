package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Source of the layout metrics and the icons.
 */
public interface ResourceSource {

    /**
     * Returns the key under which the icon for this orientation, color and alpha variant is
     * stored.
     */
    public abstract String getIconName(final int orientation,
            final int color, final boolean translucent);

    public abstract Image getIcon(String name);

    public abstract CellMetrics getLayout();
}
