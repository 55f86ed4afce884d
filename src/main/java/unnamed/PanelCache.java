package unnamed;

public final class PanelCache
{
	/**
	 * First visible row when scrolling.
	 */
	public int start = 0;
	public int totalRows, visibleRows, overflowRows;
	public int[] lineBounds = new int[1024];
	/**
	 * Each line in lineBounds also occupies a start/end pair.
	 */
	public int[] rowMap = new int[2048]; // [k * 2] = row start, [k * 2 + 1] = row end
	public int lineCount;
	/**
	 * At most 20 images per laid-out text.
	 */
	public HelpImage[] images = new HelpImage[20];
}
