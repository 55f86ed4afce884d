package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import ro.valtavel.GameSettings;

/**
 * Static holder for frame and scrollbar images. They are loaded once, when the class is first
 * initialised.
 */
public class ThemeImages {

    /**
     * Every theme image is read from this folder under GameSettings.resourcePath.
     */
    private static String stylePath = "style1/";

    private static Image topLeft;
    private static Image topRight;
    private static Image bottomLeft;
    private static Image bottomRight;
    
    private static Image vertLeft;
    private static Image vertRight;
    private static Image horzBottom;
    private static Image horzTop;

    private static Image upArrow;
    private static Image downArrow;

    private static Image thumb;
    private static Image scrollKnob;

    private static Class resourceClass;

    private ThemeImages() {}

    /**
     * For example, "top_left.png" resolves to resourcePath followed by "style1/top_left.png".
     */
    private static String resolvePath(String imageName) {
        return new StringBuffer()
                .append(GameSettings.resourcePath)
                .append(stylePath).append(
                    imageName
                ).toString();
    }

    static {
        // Images load in the order written. An IOException stops the block, so the failing image
        // and all later ones stay null and their getters return null.
        try {
            // The lookup class is resolved on first use and reused for every later image.
            // Relative names follow Class.getResourceAsStream rules.
            topLeft = Image.createImage(
                    (resourceClass == null
                        ? (resourceClass = loadClass("unnamed.ThemeImages"))
                        : resourceClass)
                    .getResourceAsStream( resolvePath("top_left.png") )
            );
            topRight = Image.createImage(
                    (resourceClass == null
                            ? (resourceClass = loadClass("unnamed.ThemeImages"))
                            : resourceClass)
                    .getResourceAsStream( resolvePath("top_right.png") )
            );
            bottomLeft = Image.createImage(
                    (resourceClass == null
                            ? (resourceClass = loadClass("unnamed.ThemeImages"))
                            : resourceClass)
                    .getResourceAsStream( resolvePath("bottom_left.png") )
            );
            bottomRight = Image.createImage(
                    (resourceClass == null
                            ? (resourceClass = loadClass("unnamed.ThemeImages"))
                            : resourceClass)
                    .getResourceAsStream( resolvePath("bottom_right.png") )
            );

            vertLeft = Image.createImage(
                    (resourceClass == null
                            ? (resourceClass = loadClass("unnamed.ThemeImages"))
                            : resourceClass)
                    .getResourceAsStream( resolvePath("vert_left.png") )
            );
            vertRight = Image.createImage(
                    (resourceClass == null
                            ? (resourceClass = loadClass("unnamed.ThemeImages"))
                            : resourceClass)
                    .getResourceAsStream( resolvePath("vert_right.png") )
            );
            horzBottom = Image.createImage(
                    (resourceClass == null
                            ? (resourceClass = loadClass("unnamed.ThemeImages"))
                            : resourceClass)
                    .getResourceAsStream( resolvePath("horz_bottom.png") )
            );
            horzTop = Image.createImage(
                    (resourceClass == null
                            ? (resourceClass = loadClass("unnamed.ThemeImages"))
                            : resourceClass)
                    .getResourceAsStream( resolvePath("horz_top.png") )
            );

            upArrow = Image.createImage(
                    (resourceClass == null
                            ? (resourceClass = loadClass("unnamed.ThemeImages"))
                            : resourceClass)
                    .getResourceAsStream( resolvePath("uparrow.png") )
            );
            downArrow = Image.createImage(
                    (resourceClass == null
                            ? (resourceClass = loadClass("unnamed.ThemeImages"))
                            : resourceClass)
                    .getResourceAsStream( resolvePath("dwarrow.png") )
            );
            // Resource names are used exactly as written, so the files must carry these names.
            thumb = Image.createImage(
                    (resourceClass == null
                            ? (resourceClass = loadClass("unnamed.ThemeImages"))
                            : resourceClass)
                    .getResourceAsStream( resolvePath("miline.png") )
            );
            scrollKnob = Image.createImage(
                    (resourceClass == null
                            ? (resourceClass = loadClass("unnamed.ThemeImages"))
                            : resourceClass)
                    .getResourceAsStream( resolvePath("scoller.png") )
            );
        } catch (IOException e) {
            // Only IOException is caught and printed. An Error from loadClass or any runtime
            // exception escapes, and then the class fails to initialise.
            e.printStackTrace();
        }
    }

    /**
     * Every getter may return null if loading stopped before its image.
     */
    public static Image getBottomLeft() {
        return bottomLeft;
    }

    public static Image getBottomRight() {
        return bottomRight;
    }

    public static Image getHorzBottom() {
        return horzBottom;
    }

    public static Image getHorzTop() {
        return horzTop;
    }

    public static Image getTopLeft() {
        return topLeft;
    }

    public static Image getTopRight() {
        return topRight;
    }

    public static Image getVertLeft() {
        return vertLeft;
    }

    public static Image getVertRight() {
        return vertRight;
    }

    public static Image getDownArrow() {
        return downArrow;
    }

    public static Image getThumb() {
        return thumb;
    }

    public static Image getScrollKnob() {
        return scrollKnob;
    }

    public static Image getUpArrow() {
        return upArrow;
    }


    /**
     * Wraps the checked exception in an Error so it can be called inline inside the static
     * initialiser.
     */
    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
