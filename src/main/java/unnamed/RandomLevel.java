package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import ro.valtavel.GameSettings;

/**
 * Controller used to start a solution in randomly-picked mode.
 * Throughout the application's lifecycle, levels extracted from positions.bin
 * are marked as used so that levels are not repeated while unused ones
 * can still be found.
 */
public class RandomLevel extends Controller {

    private static Vector usedPositions = new Vector();

    public RandomLevel() {
        super();
        setModel(pickRandomPosition());
    }

    private static PlaneSet pickRandomPosition() {

        Random rand = new Random(System.currentTimeMillis());
        // 66816 is the number of index values drawn; each record is 6 bytes, so the file must hold
        // at least 66816*6 bytes for the last index to be read fully.
        int index = rand.nextInt(66816);

        //try to avoid used positions, but in case we are out of positions,
        //it's acceptable to allow repeating
        int attempts = 0;
        // Up to 1000 redraws avoid a used index; after that a repeat is accepted. usedPositions
        // only grows, for the life of the process.
        while (attempts < 1000 && usedPositions.contains(new Integer(index))) {
            index = rand.nextInt(66816);
            attempts++;
        }

        usedPositions.addElement(new Integer(index));
        DataInputStream dis = new DataInputStream(RandomLevel.class.
                getResourceAsStream(GameSettings.resourcePath+"positions.bin"));

        PlaneSet mgr = new PlaneSet();
        try {
            // skip may skip fewer bytes than asked, so it is repeated until the record is reached;
            // readByte moves on at least one byte each time and throws at the end of the file.
            for (long left = index * 6; left > 0; left--) {
                left -= dis.skip(left - 1);
                dis.readByte();
            }
            // Each piece is a short encoded as row*1000 + column*10 + orientation, e.g. 2053 gives
            // row 2, column 5, orientation 3. The loop reads GameSettings.planeCount shorts, which
            // must total the 6-byte record for records to line up.
            for (int i=0; i<GameSettings.planeCount; i++) {
                //read the data serialized in the layout format
                short shape = dis.readShort();
                int row = shape / 1000;
                int column = (shape - row * 1000) / 10;
                int orientation = shape%10;

                Plane s = new Plane(orientation, row,
                        column);

                mgr.getPieces().addElement(s);
            }
            // On an IOException the stream is not closed and the board keeps the pieces read so
            // far.
            dis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mgr.fillGrid();
        return mgr;
    }

    public final int getState() {

        //update the information with the current state
        return PlaneBoard.takeShot();
    }

    public final void handleInput(int x, int y, int color) {

        //set the selected cell value in the coordinates grid
        byte value = (byte)color;
        // Non-positive colors are stored as -1.
        PlaneBoard.setCell(x, y, value>0?value:(byte)-1);
    }

    public final void reset() {
        PlaneBoard.abort(true);
    }
}
