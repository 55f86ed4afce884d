package unnamed;

import ro.valtavel.GameSettings;

/**
 * Cell size and gap of the square board drawn inside a rectangle.
 */
public final class CellMetrics
{
	private int cellSize;
	private int gap;

	private CellMetrics( int cellSize, int gap )
	{
		this.cellSize = cellSize;
		this.gap = gap;
	}

	/**
	 * Fits the board into the shorter side of the rectangle; boards of 200 pixels or more get
	 * 2-pixel grid lines, smaller ones 1-pixel lines.
	 */
	public static CellMetrics forRect( Rect r )
	{
		int side = r.getWidth() < r.getHeight() ? r.getWidth() : r.getHeight();
		int gap = side >= 200 ? 2 : 1;
		// Example: side 240 with gridSize 10 gives gap 2 and cell (240 - 11 * 2) / 10 = 21.
		return new CellMetrics( ( side - ( GameSettings.gridSize + 1 ) * gap ) / GameSettings.gridSize, gap );
	}

	public final int getCellSize()
	{
		return cellSize;
	}

	public final int getGap()
	{
		return gap;
	}

	/**
	 * Side of the board in pixels: every cell, a gap before each and one after the last.
	 */
	public final int getBoardSize()
	{
		// With that example, 10 * (21 + 2) + 2 = 232, which fits in 240 because the cell division
		// rounds down.
		return GameSettings.gridSize * ( cellSize + gap ) + gap;
	}
}
