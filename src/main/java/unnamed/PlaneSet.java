package unnamed;

import java.util.Vector;

import ro.valtavel.GameSettings;

public final class PlaneSet {

  /**
   * getPieces returns this same Vector, so callers that add elements change the set directly.
   */
  private Vector pieces;
  private int[][] grid;
  private ListHolder listener;

  public PlaneSet() {
    this.listener = new ListHolder(this);
    this.pieces = new Vector();
    // A new grid is all zero, meaning every cell is empty.
    this.grid = new int[GameSettings.gridSize][GameSettings.gridSize];
  }

  public final int getRemaining() {
    // This goes negative once there are more pieces than GameSettings.planeCount.
    return GameSettings.planeCount - this.pieces.size();
  }

  public final Vector getPieces() {
    return this.pieces;
  }

  /**
   * Keeps the given Vector itself; the grid is not rebuilt until fillGrid runs.
   */
  public final void setPieces(Vector pieces) {
    this.pieces = pieces;
  }

  /**
   * Builds the grid, adding the piece offsets (placements) into the collection of cells.
   * 
   * 	(0 = empty, 2 = a piece's first offset, 1 = its other offsets)
   */
  public final void fillGrid() {
    // add each piece to the grid array, which represents the cells
    for (int i = 0; i < this.pieces.size(); i++) {
      Plane p = (Plane) this.pieces.elementAt(i);
      // The loop stops at length - 1, so a trailing unpaired value is skipped; a cell off the
      // board throws ArrayIndexOutOfBoundsException.
      int[] offsets = p.getOffsets();

      // mark each offset cell of the piece on the grid
      for (int n = 0; n < offsets.length - 1; n += 2) {
        // Offsets come in pairs of column and row; the first pair is marked 2 and the others 1.
        // Cells are never cleared here, so marks from earlier calls stay.
        this.grid[p.getColumn() + offsets[n]][p.getRow() + offsets[n + 1]] = n != 0 ? 1 : 2;
      }
    }
  }

  /**
   * Returns the grid value of the given cell; the grid is indexed by y first.
   */
  public final int getCell(int x, int y) {
    // The grid is filled as grid[column][row], so reading grid[y][x] returns getCell(row, column).
    return this.grid[y][x];
  }

}
