package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the game grid with the placed pieces and the current selection,
 * and checks whether a piece fits on the free cells.
 */
public final class BoardPainter extends ScreenHost {

    /** List of blocks placed on the board */
    private PlaneSet path = new PlaneSet();

    /** Current selection */
    private Plane selectedCell = new Plane(0, 0, 0);

    /**
     * Paints the game grid. Draws the grid lines, the placed pieces
     * and the current selection.
     */
    public final void paint(Graphics g, Board board) {
        setScreen(board);
        final Rect bounds = board.getBoardRect();
        final int boardSize = board.getLayout().getBoardSize();
        g.translate(bounds.getX(), bounds.getY());

        //center the square board in the bounds
        int xOffset, yOffset;
        // The square board is centred inside the bounds; both translations are undone in reverse
        // order at the end so the caller's origin is kept.
        g.translate(xOffset = (bounds.getWidth()-boardSize)/2, yOffset = (
                bounds.getHeight()-boardSize)/2);

        //board background fill
        g.setColor(Color.white);
        g.fillRect(0, 0, boardSize, boardSize);
        g.setColor(Color.black);

        //draw gap separators
        int gap = board.getLayout().getGap(),
                cellSize = board.getLayout().getCellSize();
        // Each grid line is gap pixels thick, drawn at every cell step starting at 0.
        for (int i=0; i<boardSize; i+=cellSize + gap) {
            for (int j=0; j<gap; j++) {
                //draw grid frame
                g.drawLine(i+j, 0, i+j, boardSize - gap);
                g.drawLine(0, i+j, boardSize - gap, i+j);
            }
        }

        //draw the placed pieces
        for (int i=0; i<this.path.getPieces().size(); i++)
            HelpImage.drawPlane(g, board, (Plane)path.getPieces().elementAt(i),
                    Color.darkGreen, false);
        // The selection is drawn green when free and red when it overlaps a placed piece, after
        // the pieces so it stays on top.
        int selectColor = isFree(selectedCell)?Color.green:Color.red;
        HelpImage.drawPlane(g, board, selectedCell, selectColor, true);
        g.translate(-xOffset, -yOffset);
        g.translate(-bounds.getX(), -bounds.getY());
    }

    /**
     * Gets the blocks placed on the board
     *
     * @return path
     */
    public final PlaneSet getPath() {
        return path;
    }

    /**
     * Gets the selected cell
     *
     * @return selectedCell
     */
    public final Plane getSelected() {
        return selectedCell;
    }

    /**
     * Sets the selected cell
     *
     * @param selected
     */
    public final void setSelected(Plane selected) {
        this.selectedCell = selected;
    }

    /**
     * Gets the layout metrics of the current board.
     *
     * @return the layout metrics
     */
    public final CellMetrics getBoardSize() {
        return ((Board)getScreen()).getLayout();
    }

    /**
     * Returns false if any cell of p is occupied by a placed piece. Board bounds are not checked.
     */
    public final boolean isFree(Plane p) {

        Hashtable h = new Hashtable();

        //first collect all cells occupied by the placed pieces
        for (int i=0; i<path.getPieces().size(); i++) {
            Plane d = (Plane)path.getPieces().elementAt(i);
            for (int j=0; j<d.getOffsets().length; j+=2) {
                int ox = d.getOffsets()[j], oy = d.getOffsets()[j+1];
                String key;
                // Keys join row and column with no separator, so e.g. row 1 column 12 and row 11
                // column 2 both give "112" and count as the same cell.
                h.put(key = ""+(d.getRow() + oy)+""+(d.getColumn() + ox),
                        key);
            }
        }

        //then test the cells of the given piece for clashes
        for (int j=0; j<p.getOffsets().length; j+=2) {
            int ox = p.getOffsets()[j], oy = p.getOffsets()[j+1];
            if (h.containsKey(""+(p.getRow() + oy)+""+(p.getColumn() + ox))) {

                //grid cell occupied, cannot be selected
                return false;
            }
        }

        //no cell was occupied in the grid, return free match
        return true;
    }
}
