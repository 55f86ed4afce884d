/*
 * Loads and caches board images in one Hashtable shared by icons and generated arrow tiles.
 * setBounds must be called before getIcon or pickScale, because both read the bounds. Icons are
 * cached under their name plus the scale index, and tiles under a key made of every drawing
 * parameter, so each distinct request is built once. Entries are never removed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import ro.valtavel.GameSettings;

public class BoardRenderer {

    private Rect bounds;
    boolean landscape;
    private Hashtable images;

    public BoardRenderer() {
        images = new Hashtable();
    }

    public final Image getIcon(String name) throws IOException {
        // The key includes pickScale, so after a resize or orientation change the same name misses
        // the cache and is loaded again at the new size.
        if (!images.containsKey(iconKey(name))) {
            int size = pickScale();
            String dimensions = new StringBuffer()
                .append(GameSettings.blockSizes[size]).append("x")
                .append(GameSettings.blockSizes[size + 1]).toString();
            String path = new StringBuffer()
                .append(GameSettings.resourcePath)
                .append("icons/")
                .append(dimensions).append("/").append(name).toString();
            InputStream in = BoardRenderer.class.getResourceAsStream(path);
            try {
                images.put(iconKey(name), Image.createImage(in));
            } finally {
                in.close();
            }
        }
        return (Image) images.get( iconKey(name) );
    }

    private String iconKey(String name) {
        return new StringBuffer()
            .append(name)
            .append("_")
            .append(pickScale()).toString();
    }

    /**
     * Returns the even index into blockSizes of the largest width and height pair whose 2 by 3
     * grid (3 by 2 in landscape) fits inside the bounds less 26 on each axis. With 174 pixels of
     * height and a portrait pair 64 high, 3 * 64 = 192 does not fit, so the previous pair's index
     * is returned. Index 0 is never tested and is returned when even the pair at 2 does not fit.
     */
    public final int pickScale() {
        int width = bounds.getWidth() - 26;
        int height = bounds.getHeight() - 26;

        int size;
        for (size = 2; size < GameSettings.blockSizes.length; size += 2) {
            int blockWidth = GameSettings.blockSizes[size];
            int blockHeight = GameSettings.blockSizes[size + 1];

            int requiredWidth, requiredHeight;
            if (landscape) {
                requiredWidth = blockWidth * 3;
                requiredHeight = blockHeight * 2;
            } else {
                requiredWidth = blockWidth * 2;
                requiredHeight = blockHeight * 3;
            }

            if ((requiredWidth > width) || (requiredHeight > height)) {
                return size - 2;
            }
        }

        // If we got this far, then we can fit in the highest resolution
        return GameSettings.blockSizes.length - 2;
    }

    public final void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * Images are cached per cell size, gap, strokeWidth, index and mode.
     */
    public final Image getTile(CellMetrics metrics, int strokeWidth, int index, boolean mode) {
        StringBuffer stringbuffer = new StringBuffer("plx");
        stringbuffer.append(metrics.getCellSize());
        stringbuffer.append("x");
        stringbuffer.append(metrics.getGap());
        stringbuffer.append("x");
        stringbuffer.append(strokeWidth);
        stringbuffer.append("x").append(index).append("x").append(mode);
        String name = stringbuffer.toString();
        if (!images.containsKey(name)) {
            Image image = LayoutThread.createArrowImage(
                metrics, strokeWidth, index, mode);
            images.put(name, image);
        }
        return (Image) images.get(name);
    }
}
