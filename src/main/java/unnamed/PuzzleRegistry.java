package unnamed;

import java.util.Vector;

/**
 * Cached board model manager.
 */
public final class PuzzleRegistry {

    /**
     * Stored boards index
     */
    private static Vector cache = new Vector();

    /**
     * Returns a board model from the specified bounds:
     * either an existing instance (cached), or a new board.
     *
     * @param width - the specified width
     * @param height - the specified height
     * @return board - the requested board
     */
    public static Board get(int width, int height) {

        //seek in the boards list if the requested board already exists
        Board board;
        // Boards are matched by exact width and height; the cache only grows, so each screen size
        // ever seen keeps its board and icons.
        for (int i=0; i<cache.size(); i++)
            if ((board = (Board)cache.elementAt(i)).getWidth()==width &&
                    board.getHeight()==height)
                return board;

        //not found, allocate a new one
        cache.addElement(board = new Board(width, height));
        // Not synchronized; two threads asking for a new size at once could add two boards for it.
        return board;
    }
}
