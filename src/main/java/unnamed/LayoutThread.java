package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ro.valtavel.GameSettings;
import ro.valtavel.PngImage;

/**
 * Computes the layout metrics for the game board (block size and gap), the screen
 * regions, the appropriate orientation and the resource icons
 * (arrow icons, button icons). All of the calculations
 * are cached in the received Board instance.
 */
public final class LayoutThread extends Thread {

    private int width, height;

    public LayoutThread(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void run() {
        Board board = PuzzleRegistry.get(width, height);

        // A board shared by another thread for the same size is left alone; the check and the set
        // below are not atomic, so two threads can still both pass here.
        if (board.isLoaded() || board.isLayingOut())
            return;

        // Raised before any work so a second LayoutThread for the same size returns early instead
        // of rebuilding the same icons.
        board.setLayingOut(true);

        //compute the layout: orientation, block size, icons, etc.
        boolean landscape = width>height;
        board.setLandscape(landscape);

        //common layout
        if (!landscape) {
            // Portrait: the board takes the top 74% of the height and the remaining strip is split
            // 70/30 between the text box and the button pad. For a 240x320 screen: bottomHeight
            // 236, rightWidth 168.
            int bottomHeight = (int)(height * 0.74);
            int rightWidth = (int)(width * 0.70);
            board.setBoardRect(new Rect(0, 0,
                    width - 1, bottomHeight));
            // The -1/-2 trims leave a one pixel border between neighbouring regions.
            board.setViewport(new Rect(1, bottomHeight + 1,
                    rightWidth - 1, height - bottomHeight - 2, 0, bottomHeight + 1));
            board.setBounds(new Rect(rightWidth + 1, bottomHeight + 1,
                    width - rightWidth - 2, height - bottomHeight - 2));
        } else {
            //landscape mode: board on the left, side panels on the right
            int rightWidth = (int)(width * 0.70);
            // Landscape: the board takes the left 70% and the right column is split 30/70
            // vertically between the button pad and the text box.
            int topHeight = (int)(this.height * 0.30);
            board.setBoardRect(new Rect(0, 0, rightWidth, this.height-1));
            board.setBounds(new Rect(rightWidth + 1, 1, width - rightWidth - 2, topHeight-1));
            board.setViewport(new Rect(rightWidth + 1, topHeight + 1, width - rightWidth - 2, this.height - topHeight - 2));
        }

        //compute block size
        board.setMetrics(CellMetrics.forRect(board.getBoardRect()));

        //compute and cache the icons representing each possible orientation & color
        buildIcons(board);

        //notify listeners
        board.setLoaded(true);
        // Loaded is set before layingOut is cleared, so the early-return check never sees both
        // flags false once work has started.
        board.setLayingOut(false);
        ImageSet.stop();
    }

    /**
     * Builds 4 orientations x 2 alpha variants x 3 colors = 24 arrow icons, then picks the button
     * size and loads the button icons. Orientation 0 must be built first because 1-3 rotate it.
     */
    private void buildIcons(Board board) {

        int[] colors = new int[]{Color.red, Color.green, Color.darkGreen};
        try {

            //Compute four orientations.
            for (int i=0; i<4; i++) {
                //Compute arrows for each color in normal and alpha versions.
                //This builds an array of icon references representing every permutation
                //possible on: orientation, color, alpha.
                for (int j=0; j<2; j++) {
                    boolean alphaVersion = j!=0;
                    for (int k=0; k<colors.length; k++) {
                        String iconName = board.getIconName(i, colors[k], alphaVersion);
                        Image icon;
                        if (i==0) {
                            // Orientation 0 icons already in the shared table are reused, so a
                            // second layout does not redraw them.
                            if (board.getIcon(iconName)==null)
                                icon = createArrowImage(board.getLayout(), i, colors[k], alphaVersion);
                            else
                                continue;
                        } else {

                            //orientations 1-3 rotate the first (0) orientation
                            String baseIconName = board.getIconName(0, colors[k], alphaVersion);
                            int angle = 0;
                            // Orientation 1 is the base turned 180 degrees, 2 is 270 and 3 is 90.
                            if (i==1) angle = 180;
                            if (i==2) angle = 270;
                            if (i==3) angle = 90;

                            //rotate existing icons
                            Image baseIcon = board.getIcon(baseIconName);

                            //rotate the 0 orientation image and store it in the icons table
                            if (angle==0) icon = baseIcon;
                            else {
                                int w = baseIcon.getWidth();
                                int h = baseIcon.getHeight();
                                // The base is read one row at a time, so only a w-pixel row buffer
                                // plus the full output are held at once.
                                int[] arr = new int[w];
                                int[] arrNew = new int[w*h];
                                for (int y=0; y<h; y++) {
                                    baseIcon.getRGB(arr, 0, w, 0, y, w, 1); //read one line of pixels
                                    for (int x=0; x<w; x++) {
                                        int newIndex;
                                        // For 90 degrees the output is h wide and w tall; pixel
                                        // (x, y) goes to column h-1-y of row x. For 270 it goes to
                                        // column y of row w-1-x; for 180 the whole index is
                                        // mirrored, w*h-1-(y*w+x).
                                        if (angle==90) newIndex = h - 1 -y + x*h;
                                        else
                                            if (angle==270) newIndex = y + h * (w - x - 1);
                                            else newIndex = w*h - 1 - (y*w + x);
                                        arrNew[newIndex] = arr[x];
                                    }
                                }
                                // Quarter turns swap width and height of the result.
                                if (angle == 90 || angle == 270)
                                    icon = Image.createRGBImage(arrNew, h, w, true);
                                else
                                    icon = Image.createRGBImage(arrNew, w, h, true);
                            }
                        }
                        // Icons are stored through a static setter, so the table is shared by all
                        // boards.
                        Board.registerImage(iconName, icon);
                    }
                }
            }

            //gui buttons
            int newIconIndex2;

            // A 13 pixel margin is kept on each side of the canvas.
            int availablePuzzleWidth = board.getBounds().getWidth() - 13*2;
            int availablePuzzleHeight = board.getBounds().getHeight() - 13*2;

            //find the largest block size whose pieces still fit the canvas
            newIconIndex2 = GameSettings.blockSizes.length-2;
            // blockSizes holds width,height pairs, so i steps by 2 and indexes always point at a
            // width. The scan starts at the second pair and stops at the first size whose 3x2
            // (landscape) or 2x3 (portrait) block does not fit, taking the pair before it; if all
            // fit, the last pair is used.
            for (int i = 2; i<GameSettings.blockSizes.length; i+=2) {
                int w = GameSettings.blockSizes[i], h = GameSettings.blockSizes[i+1];
                int pw;
                int ph;
                if (board.isLandscape()) {
                    pw = w*3;
                    ph = h*2;
                }
                else {
                    pw = w*2;
                    ph = h*3;
                }
                if (pw > availablePuzzleWidth || ph > availablePuzzleHeight) {
                    newIconIndex2 = i - 2;
                    break;
                }
            }

            //set the icon size
            board.setVariant(newIconIndex2);

            //load buttons
            loadIcon(board, GameSettings.snapToGridIcon, newIconIndex2);
            // Every button icon comes from the folder for the chosen size, e.g. icons/16x16/<name>
            // when that pair is 16,16.
            loadIcon(board, GameSettings.rotateLeftIcon, newIconIndex2);
            loadIcon(board, GameSettings.rotateRightIcon, newIconIndex2);
            loadIcon(board, GameSettings.menuIcon, newIconIndex2);
        } catch (IOException e) {
            // A missing icon only prints the trace; icons loaded before the failure stay set and
            // the rest stay unset.
            e.printStackTrace();
        }
    }

    /**
     * Creates the arrow images for the interface.
     *
     * @param boardSize - the metrics of the puzzle
     * @param orientation - the orientation
     * @param color - the color
     * @param alphavalue - the alphavalue
     * @return - the arrow image
     */
    public static Image createArrowImage(CellMetrics boardSize, final int orientation,
            final int color, boolean alphavalue) {

        // Coordinates below are in pixels, one cell step being blockSize + gap.
        int blockSize = boardSize.getCellSize(); //the size of one block in pixels
        int cmul = 2; //divisor for the group coordinates

        //arrow triangle parameters
        int xstart, ystart, xend, yend, xmid, ymid;
        int[][] groupList = null;

        // Each case places the arrow triangle: start and end form the base, mid is the tip one
        // block away, and the offsets pick the cell the triangle sits in.
        switch(orientation) {
        case 0:
            xstart = Plane.orientation0Offsets[1] * (blockSize +
                    boardSize.getGap()) + boardSize.getGap();
            ystart = Plane.orientation0Offsets[0] * (blockSize +
                    boardSize.getGap()) + boardSize.getGap() + blockSize;
            xend = xstart + blockSize;
            yend = ystart;
            xmid = xstart + (xend-xstart)/2;
            ymid = ystart - blockSize;
            groupList = Plane.cellGroups0;
            break;
        case 1:
            xstart = Plane.orientation1Offsets[1] * (blockSize +
                    boardSize.getGap()) + boardSize.getGap();
            ystart = Plane.orientation1Offsets[0] * (blockSize +
                    boardSize.getGap()) + boardSize.getGap();
            xend = xstart + blockSize - 1;
            yend = ystart;
            xmid = xstart + (xend-xstart)/2;
            ymid = ystart + blockSize - 1;
            groupList = Plane.cellGroups1;
            break;
        case 2:
            xstart = Plane.orientation2Offsets[1] * (blockSize +
                    boardSize.getGap()) + boardSize.getGap() + blockSize;
            ystart = Plane.orientation2Offsets[0] * (blockSize +
                    boardSize.getGap()) + boardSize.getGap();
            xend = xstart;
            yend = ystart + blockSize - 1;
            xmid = xstart - blockSize;
            ymid = ystart + (yend-ystart)/2;
            // Orientation 2 uses cellGroups3 and orientation 3 uses cellGroups2.
            groupList = Plane.cellGroups3;
            break;
        case 3:
            xstart = Plane.orientation3Offsets[1] * (blockSize +
                    boardSize.getGap()) + boardSize.getGap();
            ystart = Plane.orientation3Offsets[0] * (blockSize +
                    boardSize.getGap()) + boardSize.getGap();
            xend = xstart;
            yend = ystart + blockSize - 1;
            xmid = xstart + blockSize - 1;
            ymid = ystart + (yend-ystart)/2;
            groupList = Plane.cellGroups2;
            break;
        default:
            return null;
        }

        // The canvas spans 5 cells by 4 with a gap on every side, e.g. block 10 and gap 2 give
        // 62x50; orientations 2 and 3 swap it to upright.
        int canvasWidth = 5*blockSize + 6 *
                boardSize.getGap(), canvasHeight = 4*blockSize + 5 *
                boardSize.getGap();

        //prepare canvas
        Image arrowImage;
        if (orientation < 2)
            arrowImage = Image.createImage(canvasWidth, canvasHeight);
        else
            arrowImage = Image.createImage(canvasHeight, canvasWidth);
        Graphics ig = arrowImage.getGraphics();

        //arrow color
        ig.setColor(color);

        //draw arrow blocks
        for (int i = 0; i < groupList.length; i++) {
            // Group entries are x,y pairs, so a group with 8 values gives a 4-point polygon.
            int x[] = new int[groupList[i].length/2];
            int y[] = new int[groupList[i].length/2];

            //draw the start triangle with appropriate orientation
            if (i == 0) { //the first group is always the start triangle
                switch(orientation) {

                //extend the triangle base by the gap size
                case 0:
                    // A gap-thick strip is filled along the base so the triangle meets the
                    // adjacent block without a white line.
                    ig.fillRect(xstart, ystart, blockSize, boardSize.getGap());
                    break;
                case 1:
                    ig.fillRect(xstart, ystart-boardSize.getGap(), blockSize,
                            boardSize.getGap());
                    break;
                case 2:
                    ig.fillRect(xstart, ystart, boardSize.getGap(), blockSize);
                    break;
                case 3:
                    ig.fillRect(xstart-boardSize.getGap(), ystart, boardSize.getGap(),
                            blockSize);
                    break;
                }

                ig.fillTriangle(xstart, ystart, xmid, ymid, xend, yend);
                //draw black border lines
                ig.setColor(Color.black);
                ig.drawLine(xstart, ystart, xmid, ymid);
                ig.drawLine(xmid, ymid, xend, yend);
                // With a 2 pixel gap the outline is doubled to match the grid line thickness.
                if (boardSize.getGap() == 2) { //draw second line
                    switch(orientation) {
                    case 0:
                        ig.drawLine(xstart, ystart+1, xmid, ymid+2);
                        ig.drawLine(xmid, ymid+2, xend, yend+2);
                        break;
                    case 1:
                        ig.drawLine(xstart, ystart-1, xmid, ymid-1);
                        ig.drawLine(xmid, ymid-1, xend, yend-1);
                        break;
                    case 2:
                        ig.drawLine(xstart, ystart+1, xmid+2, ymid);
                        ig.drawLine(xmid+2, ymid, xend, yend-1);
                        break;
                    case 3:
                        ig.drawLine(xstart-1, ystart, xmid-2, ymid);
                        ig.drawLine(xmid-2, ymid, xend-1, yend);
                        break;
                    }
                }

                //reset color
                ig.setColor(color);
            } else {
                //tiles in groups
                //multiply constants with layout settings
                for (int j=0; j<groupList[i].length/2; j++) {
                    // Group coordinates are in half cells, hence the division by cmul; e.g. value
                    // 3 with block 10 and gap 2 gives 18.
                    int xcoord = groupList[i][j<<1] * (blockSize +
                            boardSize.getGap()) / cmul;
                    int ycoord = groupList[i][(j<<1)+1] * (blockSize +
                            boardSize.getGap()) / cmul;
                    x[j] = xcoord;
                    y[j] = ycoord;
                }

                //adjust the group corners by the gap size
                switch(orientation) {
                case 0:
                case 1:
                    if (i ==2) { //l-shave
                        x[0] = x[0];
                        y[0] = y[0];

                        x[1]--;
                        y[1] = y[1];

                        x[2]--;
                        y[2]++;

                        x[3] = x[3]+boardSize.getGap();
                        y[3] = y[3]+1;
                    } else { //z-shave
                        x[0] += boardSize.getGap();
                        y[0] += boardSize.getGap();

                        x[1]--;
                        y[1] += boardSize.getGap();

                        x[2]--;
                        y[2]--;

                        x[3] += boardSize.getGap();
                        y[3]--;
                    }
                    break;
                case 2:
                case 3:
                    if (i ==2) { //l-shave
                        x[0] = x[0];
                        y[0] += boardSize.getGap();

                        x[1]++;
                        y[1] += boardSize.getGap();

                        x[2]++;
                        y[2]--;

                        x[3] = x[3]+boardSize.getGap();
                        y[3] = y[3]-1;
                    } else { //z-shave
                        x[0] += boardSize.getGap();
                        y[0] += boardSize.getGap();

                        x[1]--;
                        y[1] += boardSize.getGap();

                        x[2]--;
                        y[2]--;

                        x[3] += boardSize.getGap();
                        y[3]--;
                    }
                    break;
                }

                // canvasWidth is passed as the lowest y limit; for rotated images it is larger
                // than the image height, and rows past the image are clipped by the graphics.
                fillPolygon(ig, canvasWidth, x, y);
            }
        }

        ig.setColor(Color.black);

        //set alpha levels
        int[] rgbData = new int[arrowImage.getWidth()*arrowImage.getHeight()];
        byte[] alphas = new byte[rgbData.length];
        arrowImage.getRGB(rgbData, 0, arrowImage.getWidth(), 0, 0,
                arrowImage.getWidth(), arrowImage.getHeight());
        byte alphaVal;

        // 190 gives the translucent variant; pure white pixels of the mutable image become fully
        // transparent whatever the flag.
        if (alphavalue)
            alphaVal = (byte)190;
        else
            alphaVal = (byte)255;
        for (int i=0; i<alphas.length; i++) {
            if ((rgbData[i] & 0x00FFFFFF) == 0x00FFFFFF)
                alphas[i] = 0;
            else
                alphas[i] = alphaVal;
        }
        System.gc(); //try freeing memory

        // The alpha is applied by building a new image from the pixels and the per-pixel alpha
        // bytes.
        return PngImage.createImage(arrowImage.getWidth(), arrowImage.getHeight(), alphas, rgbData);
    }

    /**
     * Fills a polygon given the coordinates of its points by drawing
     * horizontal lines between the crossed edges. Rows in which two
     * vertical edges meet are filled with a single rectangle.
     *
     * @param ig           Graphics canvas to draw on
     * @param maxY         largest y value to draw
     * @param x            x coordinate data
     * @param y            y coordinate data
     */
    private static void fillPolygon(Graphics ig, int maxY, int[] x, int[] y) {
        //get polygon rectangle bounds.
        int xmin = 1000000, xmax = 0, ymin = 1000000, ymax = 0;
        for (int i = 0; i < x.length; i++) {
            if (x[i] > xmax)
                xmax = x[i];
            if (x[i] < xmin)
                xmin = x[i];
            if (y[i] > ymax)
                ymax = y[i];
            if (y[i] < ymin)
                ymin = y[i];
        }
        //clamp to the canvas
        if (ymin < 0)
            ymin = 0;
        if (ymax > maxY)
            ymax = maxY;
        //draw horizontal lines for each y index that passes through
        //the polygon
        int ymin_l = -1, ymax_l = -1;
        // Each row is filled by a line from the first crossed edge to each later crossed edge; for
        // a convex shape that covers the whole row.
        for (int ylong = ymin; ylong <= ymax; ylong++) {
            int xminshort = -1;
            boolean parallel = false; //first crossed edge is vertical
            //find the edges crossed at this y index.
            for (int i = 0; i < x.length; i++) {
                int xshort;
                int i1;
                if ((i1 = i + 1) == x.length)
                    i1 = 0;
                int ymax_sub = y[i1] - y[i];
                int xmax_sub = x[i1] - x[i];
                //position of the y-crossing along this edge, in thousandths
                int sindex = 0;
                // The crossing is found in fixed point: sindex in 0..1000 means the row lies on
                // the edge. Horizontal edges keep sindex 0, so they always count as crossed at
                // their start x.
                if (ymax_sub != 0)
                    sindex = (int) (1000 * (ylong - y[i]) / (ymax_sub));
                //out-of-range marker for edges not crossed
                xshort = -100;
                if (sindex <= 1000 && sindex >= 0)
                    xshort = x[i] + (int) (sindex * (xmax_sub) / 1000);
                if (xmax_sub == 0 && sindex <= 1000 && sindex >= 0)
                    xshort = x[i];
                // -100, or any other x outside the bounds, marks an edge not crossed this row.
                if (xshort < xmin || xshort > xmax)
                    continue;
                if (xminshort == -1) {
                    //first edge match
                    xminshort = xshort;
                    if (xmax_sub == 0)
                        parallel = true;
                    else
                        parallel = false;
                } else {
                    // When the first and a later crossed edge are both vertical, the row is not
                    // drawn line by line but collected into one rectangle covering the rows
                    // between ymin_l and ymax_l.
                    if (parallel == true && xmax_sub == 0 ) { //two vertical edges
                        //remember the rows for a rectangle fill
                        if (ymin_l == -1)
                            ymin_l = ylong;
                        ymax_l = ylong;
                    } else {
                        //skip horizontal edges
                        if (ymax_sub == 0)
                            continue;
                        ig.drawLine(xminshort, ylong, xshort, ylong);
                    }
                }
            }
        }

        //fill the rows between two vertical edges
        if (ymin_l != -1) {
            // The rectangle covers xmin to xmax-1 for every collected row, assuming those rows are
            // contiguous.
            ig.fillRect(xmin, ymin_l, xmax - xmin, ymax_l + 1 - ymin_l);
        }
    }

    private static void loadIcon(Board board, String name, int sizeIndex)
            throws IOException {
        // sizeIndex must point at a width; the height follows it.
        String sizes = GameSettings.blockSizes[sizeIndex]+"x"+
                GameSettings.blockSizes[sizeIndex+1];
        String imagePath = GameSettings.resourcePath+"icons/"+sizes+"/"+name;
        // A missing icon is an IOException, which buildIcons reports before the board is marked
        // loaded.
        InputStream in = LayoutThread.class.getResourceAsStream(imagePath);
        if (in == null)
            throw new IOException("Missing icon " + imagePath);
        try {
            board.putVariantImage(name, Image.createImage(in));
        } finally {
            in.close();
        }
    }
}
