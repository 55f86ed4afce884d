package unnamed;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import ro.valtavel.GameSettings;

public class LicenseScreen extends Widget {

    private int margin;
    private int gap;
    private int scrollOffset = 0;

    private StringBuffer text;
    /**
     * Pointer y and scroll offset captured at press, so a drag scrolls relative to where it began.
     */
    private int lastPointerY;
    private int pressOffset;
    private boolean dragging;
    private Rect textArea;

    protected MenuItem backButton;
    protected MenuItem agreeButton;
    protected boolean showAgree = false;
    
    private boolean wide;

    private EventSink listener;
    private Hashtable layoutCache;
    private PanelCache layout;

    /**
     * Reads the whole file under resourcePath plus text/ at construction. Any failure while
     * opening or reading it is printed and rethrown as IllegalArgumentException naming the file.
     * Back starts selected, so FIRE and the arrow keys have a starting point.
     */
    public LicenseScreen(String filename) {

        layoutCache = new Hashtable();
        backButton = new BackButton(this, "Back", 0);
        backButton.setSelected(true);

        agreeButton = new AgreeButton(this, "I agree", 0);

        text = new StringBuffer();
        try {
            Reader in = new InputStreamReader(LicenseScreen.class.getResourceAsStream(
                    new StringBuffer().append(GameSettings.resourcePath).append("text/").append(filename).toString()
            ), "UTF-8");
            // The file is decoded as UTF-8 and read in chunks of up to 255 characters, appended in
            // order, so no character is split between chunks.
            char data[] = new char[255];
            int charsRead;
            try {
                while ((charsRead = in.read(data, 0, 255)) != -1) {
                    text.append(data, 0, charsRead);
                }
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Unable to read from " + filename);
        }
    }

    public final void draw(Graphics g, int availableHeight, int availableWidth) {
        // wide is true when the area is taller than it is wide; then each button gets about a
        // third of the panel width, otherwise about a half.
        wide = availableWidth < availableHeight;
        margin = availableWidth > 200 ? 4 : 2;
        gap = 10;

        // With width 240 and height 320: margin 4, panel 232 by 288, offset (4, 16), and since 240
        // < 320 each button is (232 - 40) / 3 = 64 wide.
        int panelWidth = availableWidth - 2 * margin;
        int panelHeight = (int) (0.90 * availableHeight);

        int ox = (availableWidth - panelWidth) / 2;
        int oy = (availableHeight - panelHeight) / 2;
        g.translate(ox, oy);

        BorderPainter.paintFrame(g, new Rect (0, 0, panelWidth, panelHeight));

        int buttonHeight = 13 + Sizes.getLineHeight() + gap;
        int buttonWidth;
        if (wide) {
            buttonWidth = (panelWidth - gap * 4) / 3;
        } else {
            buttonWidth = (panelWidth - gap * 3) / 2;
        }
        int buttonY = panelHeight - 13 - buttonHeight;

        Rect backRect = new Rect(
                panelWidth - 13 - buttonWidth, buttonY,
                buttonWidth, buttonHeight
        );
        // The bounds carry the panel translation, so pointer events in screen coordinates hit the
        // button where it is drawn.
        backRect.setOffsetEnabled(true);
        backRect.setOffsetX(ox);
        backRect.setOffsetY(oy);
        backButton.setBounds(backRect);
        backButton.paint(g);

        if (showAgree) {
            Rect agreeRect = new Rect(13, buttonY, buttonWidth, buttonHeight);
            agreeRect.setOffsetEnabled(true);
            agreeRect.setOffsetX(ox);
            agreeRect.setOffsetY(oy);
            agreeButton.setBounds(agreeRect);
            agreeButton.paint(g);
        }

        // The scrollbar is a 13-wide column 26 from the panel's right edge, running from 13 below
        // the top to 13 above the buttons, with an arrow at each end.
        int scrollbarX = panelWidth - 26;
        int scrollbarHeight = buttonY - 13 - 13;

        g.drawImage(ThemeImages.getUpArrow(), scrollbarX, 13, 0);
        g.drawImage(ThemeImages.getDownArrow(), scrollbarX, 13 + scrollbarHeight - 13, 0);

        // Track tiles are drawn every 13 pixels inside a clip that begins below the up arrow; the
        // saved clip is restored once layout is done.
        BorderPainter.saveClip(g);
        g.setClip(scrollbarX, 13 + 13, 13, scrollbarHeight);
        for (int y = 1; y < scrollbarHeight / 13; y++) {
            g.drawImage(ThemeImages.getThumb(), scrollbarX, 13 + y * 13, 0);
        }
        // textArea is only set here, so draw must run before any pointer event reaches
        // handleEvent. Like the buttons, it keeps the panel translation for pointer hits.
        textArea = new Rect(13, 13, scrollbarX - 26, buttonY - 26, ox, oy);
        layout = Sizes.getLayout(layoutCache, text, textArea);
        // The offset is clamped only after layout, because overflowRows is known only then.
        // Out-of-range changes from keys or drags are corrected on the next draw.
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        if (scrollOffset > layout.overflowRows) {
            scrollOffset = layout.overflowRows;
        }
        BorderPainter.restoreClip(g);
        // The knob image is taken to be 39 high, so it travels over the track height minus 39.
        int scrollerHeight = 39;
        int scrollerRange = scrollbarHeight - scrollerHeight;
        // Knob moves in proportion to the offset. With range 100 and offset 3 of 6, h is 50. If
        // overflowRows is 0, 0.0/0.0 is NaN and casts to 0, leaving the knob at the top.
        int h = (int) (scrollerRange * (((double) scrollOffset) / ((double) layout.overflowRows)));
        g.drawImage(ThemeImages.getScrollKnob(), scrollbarX, 13 + 13 + h, 0);

        Sizes.drawRows(g, layout, text, scrollOffset, textArea);
        g.translate(-ox, -oy);
    }

    public final void setListener(EventSink eventsink) {
        listener = eventsink;
    }

    /**
     * A pointer event of type 0 inside the text starts a drag, type 2 scrolls it, and type 1 ends
     * it or, with no drag active, activates a button under the pointer. Keys act only on types 0
     * and 2, pressed and repeated.
     */
    public final void handleEvent(InputEvent inputevent) {
        if (inputevent instanceof PointerEvent) {
            PointerEvent pointerevent = (PointerEvent) inputevent;
            if (pointerevent.getType() == 0 && textArea.contains(pointerevent.getX(), pointerevent.getY())) {
                lastPointerY = pointerevent.getY();
                pressOffset = scrollOffset;
                dragging = true;
            }
            if (pointerevent.getType() == 2 && dragging && textArea.contains(pointerevent.getX(), pointerevent.getY())) {
                // Moving up scrolls down: with line height 12, a press at 100 and the pointer at
                // 64 give amount 36, so the offset becomes the press offset plus 3. Integer
                // division truncates toward zero.
                int amount = lastPointerY - pointerevent.getY();
                scrollOffset = pressOffset + amount / Sizes.getLineHeight();
            }
            if (pointerevent.getType() == 1) {
                // A release that ends a drag never activates a button, even over one.
                if (dragging) {
                    dragging = false;
                } else if (backButton.getBounds().contains(pointerevent.getX(), pointerevent.getY())) {
                    backButton.activate();
                } else if (showAgree && agreeButton.getBounds().contains(pointerevent.getX(), pointerevent.getY())) {
                    agreeButton.activate();
                }
            }
        }
        if (inputevent instanceof KeyEvent) {
            KeyEvent keyevent = (KeyEvent) inputevent;
            if (keyevent.getType() == 0 || keyevent.getType() == 2) {
                switch (keyevent.getMeta()) {
                    case Canvas.UP:
                        scrollOffset--;
                        break;
                    case Canvas.DOWN:
                        scrollOffset++;
                        break;
                    case Canvas.FIRE:
                        if (showAgree) {
                            if (agreeButton.isSelected()) {
                                agreeButton.activate();
                            } else {
                                backButton.activate();
                            }
                        } else {
                            backButton.activate();
                        }
                        break;
                    // LEFT and RIGHT both toggle the selection between the two buttons and do
                    // nothing while Agree is hidden, so Back stays selected then.
                    case Canvas.LEFT:
                        if (showAgree) {
                            boolean flag = backButton.isSelected();
                            if (flag) {
                                agreeButton.setSelected(true);
                                backButton.setSelected(false);
                            } else {
                                agreeButton.setSelected(false);
                                backButton.setSelected(true);
                            }
                        }
                        break;
                    case Canvas.RIGHT:
                        if (showAgree) {
                            boolean flag = backButton.isSelected();
                            if (flag) {
                                agreeButton.setSelected(true);
                                backButton.setSelected(false);
                            } else {
                                agreeButton.setSelected(false);
                                backButton.setSelected(true);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Static accessor letting same-package code read the sink given to setListener; it is null
     * until that is called.
     */
    static EventSink getListener(LicenseScreen w) {
        return w.listener;
    }
}
