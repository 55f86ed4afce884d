/*
 * Holds a board's pixel size and its layout state: viewport, bounds, board rectangle, cell
 * metrics, orientation and loading flags. It also gives access to a class-wide image cache keyed
 * by string. Icon names are built from the current metrics plus orientation, color and
 * translucency. Variant image keys join a base name with the current variant, so one cache serves
 * several sizes and variants.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class Board implements ResourceSource
{
	private int width, height;
	private boolean landscape, layingOut;
	private boolean loaded;
	private Rect viewport, bounds, boardRect;
	private CellMetrics metrics;
	/**
	 * Static, so every Board instance and registerImage share one cache; nothing here removes
	 * entries.
	 */
	private static Hashtable images = new Hashtable(32);
	private int variant;
	
	public Board(int width, int height)
	{
		super();
		this.width = width;
		this.height = height;
		this.landscape = false;
		this.layingOut = false;
	}
	
	public static void registerImage(String name, Image img)
	{
		images.put(name, img);
	}
	
	public final int getHeight()
	{
		return height;
	}
	
	public final int getWidth()
	{
		return width;
	}
	
	public final boolean isLandscape()
	{
		return landscape;
	}
	
	public final void setLandscape(boolean landscape)
	{
		this.landscape = landscape;
	}
	
	public final boolean isLoaded()
	{
		return loaded;
	}
	
	public final void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}
	
	public final Rect getBoardRect()
	{
		return boardRect;
	}
	
	public final void setBoardRect(Rect boardRect)
	{
		this.boardRect = boardRect;
	}
	
	public final Rect getBounds()
	{
		return bounds;
	}
	
	public final void setBounds(Rect bounds)
	{
		this.bounds = bounds;
	}

	public final Rect getViewport()
	{
		return viewport;
	}
	
	public final void setViewport(Rect viewport)
	{
		this.viewport = viewport;
	}
	
	/**
	 * Returns the metrics stored by setMetrics, or null before that call.
	 */
	public final CellMetrics getLayout()
	{
		return metrics;
	}
	
	public final void setMetrics(CellMetrics metrics)
	{
		this.metrics = metrics;
	}
	
	public final Image getIcon(String iconName)
	{
		return (Image)images.get(iconName);
	}
	
	/**
	 * Reads the metrics, so setMetrics must have been called first.
	 */
	public final String getIconName(int orientation, int color, boolean translucent)
	{
		// The values are joined with a separator, so different sizes never yield the same name.
		return metrics.getCellSize() + "_" + metrics.getGap() + "_" + orientation + "_" + color + "_" + translucent;
	}

	public final void putVariantImage(String base, Image image)
	{
		images.put(variantKey(base), image);
	}
	
	public final Image getVariantImage(String base)
	{
		return (Image)images.get(variantKey(base));
	}
	
	/**
	 * Example: base "tile" with variant 2 gives "tile_2"; changing the variant changes which
	 * cached image getVariantImage finds.
	 */
	private String variantKey(String base)
	{
		return base + "_" + variant;
	}
	
	/**
	 * Equality and hash use only width and height; the flags, variant and metrics are ignored.
	 */
	public final boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final Board other = (Board)obj;
		if (this.width != other.width)
		{
			return false;
		}
		if (this.height != other.height)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Uses only width and height, matching equals; for example 240x320 gives 41*(41*5+240)+320 =
	 * 18565.
	 */
	public final int hashCode()
	{
		int hash = 5;
		hash = 41 * hash + this.width;
		hash = 41 * hash + this.height;
		return hash;
	}

	public final boolean isLayingOut()
	{
		return layingOut;
	}

	public final void setLayingOut(boolean layingOut)
	{
		this.layingOut = layingOut;
	}

	public final int getVariant()
	{
		return variant;
	}

	public final void setVariant(int variant)
	{
		this.variant = variant;
	}
}
