/*
 * Holds the twelve frame and scrollbar images as statics, loaded once when the class is
 * initialised from resourcePath plus style1/ plus each file name, and hands out the shared
 * instances through getters. Loading runs in one try block, so an IOException from one image
 * leaves that image and every image after it null, and their getters then return null.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import ro.valtavel.GameSettings;

public class ThemeImages {

    /**
     * Declared before the static block so it is already set when resolvePath runs there; static
     * initialisers run in textual order, and below the block it would still be null and be
     * appended as "null".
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

    /**
     * Private so no instance is made; everything is reached statically.
     */
    private ThemeImages() {}

    private static String resolvePath(String imageName) {
        return new StringBuffer()
                .append(GameSettings.resourcePath)
                .append(stylePath).append(
                    imageName
                ).toString();
    }

    static {
        try {
            // Corner, edge, arrow, track and knob images load in this order, which decides which
            // ones stay null after a failure.
            topLeft = Image.createImage(
                    ThemeImages.class.getResourceAsStream( resolvePath("top_left.png") )
            );
            topRight = Image.createImage(
                    ThemeImages.class.getResourceAsStream( resolvePath("top_right.png") )
            );
            bottomLeft = Image.createImage(
                    ThemeImages.class.getResourceAsStream( resolvePath("bottom_left.png") )
            );
            bottomRight = Image.createImage(
                    ThemeImages.class.getResourceAsStream( resolvePath("bottom_right.png") )
            );

            vertLeft = Image.createImage(
                    ThemeImages.class.getResourceAsStream( resolvePath("vert_left.png") )
            );
            vertRight = Image.createImage(
                    ThemeImages.class.getResourceAsStream( resolvePath("vert_right.png") )
            );
            horzBottom = Image.createImage(
                    ThemeImages.class.getResourceAsStream( resolvePath("horz_bottom.png") )
            );
            horzTop = Image.createImage(
                    ThemeImages.class.getResourceAsStream( resolvePath("horz_top.png") )
            );

            // The arrow, track and knob images are the ones LicenseScreen draws for its scrollbar.
            upArrow = Image.createImage(
                    ThemeImages.class.getResourceAsStream( resolvePath("uparrow.png") )
            );
            downArrow = Image.createImage(
                    ThemeImages.class.getResourceAsStream( resolvePath("dwarrow.png") )
            );
            thumb = Image.createImage(
                    ThemeImages.class.getResourceAsStream( resolvePath("miline.png") )
            );
            scrollKnob = Image.createImage(
                    ThemeImages.class.getResourceAsStream( resolvePath("scoller.png") )
            );
        } catch (IOException e) {
            // Only IOException is caught and printed. Any runtime exception escapes, and then the
            // class fails to initialise.
            e.printStackTrace();
        }
    }

    /**
     * Getters return the stored Image itself, so every caller draws the same instance.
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

}
