package unnamed;

import java.util.Vector;

/**
 * User configuration for persistence in the record store.
 */
public final class SaveState {
    /**
     * Record store format version.
     */
    private byte version = 1;

    /**
     * Sound flag
     */
    private boolean sound;

    /**
     * Flag to show field map
     */
    private boolean showMap = true;

    /**
     * Level state, is the level solved?
     */
    private boolean finished = false;

    /**
     * Last active mode.
     */
    private int mode = 7;

    /**
     * Selection memory: cursor position
     */
    private Plane cursor;

    /**
     * Selection memory: selected marks.
     */
    private Vector marks = new Vector();

    /**
     * Marker layout memory: the width and height of the layout
     */
    private int width;
    /**
     * Width and height are stored as single bytes, so values above 127 read back negative.
     */
    private int height;

    /**
     * Marker layout memory: holds the position of selected walls on the grid
     */
    private Vector walls = new Vector();

    /**
     * Marker layout memory: positions of existing pieces on the grid
     */
    private Vector pieces = new Vector();

    /**
     * Marker layout memory: positions of existing spots on the grid
     */
    private Vector spots = new Vector();

    /**
     * Marker layout memory: positions of existing solidblocks on the grid
     */
    private Vector blocks = new Vector();

    /**
     * Preserved flag for sound
     */
    private boolean savedSound;

    /**
     * Preserved saved flag for show map
     */
    private boolean savedShowMap;

    public final boolean isShowMap() {
        return showMap;
    }

    public final void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }

    public final boolean isSound() {
        return sound;
    }

    public final void setSound(boolean sound) {
        this.sound = sound;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * The argument is ignored, so a loaded older version is never kept.
     */
    public final void setVersion(byte version) {

        //the version is always reset to the current one
        this.version = 1;
    }

    /**
     * Layout: bytes 0-4 hold version, sound, map, mode and finished; bytes 5-9 stay zero; mode 4
     * and mode 5 add their data from byte 10. Counts and values are cast to bytes, and the 512
     * byte buffer throws ArrayIndexOutOfBoundsException if the lists grow too large.
     */
    public final byte[] toBytes() {

        //use a big buffer to store potentially large amounts of data
        byte[] data = new byte[512];
        data[0] = version;
        data[1] = (byte)(sound?1:0);
        data[2] = (byte)(showMap?1:0);
        data[3] = (byte)mode;
        data[4] = (byte)(finished?1:0);
        if (mode == 4) {

            //current cursor coordinates, followed by marker coordinates
            data[10] = (byte)(cursor!=null?cursor.getOrientation():0);
            data[11] = (byte)(cursor!=null?cursor.getRow():0);
            data[12] = (byte)(cursor!=null?cursor.getColumn():0);
            // Mark count at 13, then 3 bytes per mark (orientation, row, column) from 14; e.g. 2
            // marks end at byte 19.
            data[13] = (byte)(marks.size());

            //marks start at 14
            for (int i=0; i<marks.size(); i++) {
                Plane s = (Plane)marks.elementAt(i);
                data[14+(i*3)] = (byte)(s.getOrientation());
                data[15+(i*3)] = (byte)(s.getRow());
                data[16+(i*3)] = (byte)(s.getColumn());
            }
        }
        if (mode == 5) {
            data[10] = (byte)width;
            data[11] = (byte)height;
            data[12] = (byte)(walls.size());

            //walls start at 13
            for (int i=0; i<walls.size(); i++) {
                Cell w = (Cell)this.walls.elementAt(i);
                data[13+(i*3)] = (byte)w.x;
                data[14+(i*3)] = (byte)w.y;
                data[15+(i*3)] = (byte)w.kind;
            }

            //pieces start after. reference each start coordinate based on this
            int aix = data[12]*3+13;
            data[aix] = (byte)(pieces.size());

            //pieces start at aix + 1
            for (int i=0; i<pieces.size(); i++) {
                Plane s = (Plane)pieces.elementAt(i);
                data[aix+1+(i*3)] = (byte)(s.getOrientation());
                data[aix+2+(i*3)] = (byte)(s.getRow());
                data[aix+3+(i*3)] = (byte)(s.getColumn());
            }

            //blocks must be restored too. the position depends on the number of pieces
            aix += data[aix]*3+1;
            // The count byte is read back as signed, so over 127 pieces or blocks would give a
            // negative offset.
            data[aix] = (byte)(blocks.size());

            //blocks start after pieces
            for (int i=0; i<blocks.size(); i++) {
                Cell w = (Cell)this.blocks.elementAt(i);
                data[aix+1+(i*3)] = (byte)w.x;
                data[aix+2+(i*3)] = (byte)w.y;
                data[aix+3+(i*3)] = (byte)w.kind;
            }

            //spots start after pieces + blocks
            aix += data[aix]*3+1;
            data[aix] = (byte)(spots.size());

            for (int i=0; i<spots.size(); i++) {
                Plane s = (Plane)spots.elementAt(i);
                data[aix+1+(i*3)] = (byte)(s.getOrientation());
                data[aix+2+(i*3)] = (byte)(s.getRow());
                data[aix+3+(i*3)] = (byte)(s.getColumn());
            }
        }

        return data;
    }

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setSelection(Vector marks, Plane cursor) {
        this.cursor = cursor;
        this.marks = marks;
    }

    public final Plane getCursor() {
        return cursor;
    }

    public final Vector getMarks() {
        return marks;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final Vector getWalls() {
        return walls;
    }

    public final void setLayout(int width, int height, Vector walls, Vector pieces,
            Vector spots, Vector blocks) {
        this.width = width;
        this.height = height;
        this.walls = walls;
        this.pieces = pieces;
        this.spots = spots;
        this.blocks = blocks;
    }

    /**
     * Builds a fresh PlaneSet around the stored pieces vector each time; the vector itself is
     * shared, not copied.
     */
    public final PlaneSet getPieces() {
        PlaneSet mgr = new PlaneSet();

        mgr.setPieces(pieces);

        //fill the occupied grid
        mgr.fillGrid();
        return mgr;
    }

    /**
     * Gets the spot layout.
     *
     * @return spots layout for marker state
     */
    public final PlaneSet getSpots() {

        PlaneSet mgr = new PlaneSet();
        mgr.setPieces(spots);

        //fill the occupied grid
        mgr.fillGrid();
        return mgr;
    }

    /**
     * Gets the block layout
     */
    public final Vector getBlocks() {
        return blocks;
    }

    public final String toString() {
        return new StringBuffer("[version: ").append(version).append(", sound: ").
                        append(sound).append(", showMap: ").append(showMap).append("]").toString();
    }

    /**
     * Backups current save state options in case changes get rejected
     */
    public final void backup() {
        // Only showMap and sound are backed up; restore brings back these two and nothing else.
        savedShowMap = showMap;
        savedSound = sound;
    }

    /**
     * Restores backup options for sound, map in case changes get rejected
     */
    public final void restore() {
        showMap = savedShowMap;
        sound = savedSound;
    }
}
