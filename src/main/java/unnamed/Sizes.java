package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Handles font loading and string sizing/drawing.
 */
public final class Sizes
{
	private static Vector fonts = new Vector();
	private static int fontIndex = 0;
	private static int[] fontIds = new int[2];
	/**
	 * Maps character code c at slot 127 - c to its glyph index, -1 when absent; codes 0 and above
	 * 127 fall outside it.
	 */
	private static final byte[] charIndex = new byte[127];

	private static String[] fontNames =
	{
		"atomicsc.TTF(6)",
		"atomicsc.TTF(12)",
		"Volter.ttf(9)",
		"Volter.ttf(18)",
		"runescape_uf.ttf(24)",
		"runescape_uf.ttf(32)"
	};
	
	private static EventSink errorSink;

	public static void init(EventSink handler)
	{
		errorSink = handler;
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()<>?/\":{}[]|\\=- .,'";
		// Every slot is set to -1 first, so characters outside the set are rejected.
		for (byte i = 0; i < charIndex.length; i++)
			charIndex[i] = (byte)-1;
		for (byte i = 0; i < chars.length(); i++)
			charIndex[127 - chars.charAt(i)] = i;
		try
		{
			for (int i = 0; i < fontNames.length; i++)
			{
				String name = fontNames[i];
				// The point size is read from the parentheses, e.g. "Volter.ttf(18)" gives 18.
				int start = name.indexOf('(') + 1;
				int size = Integer.parseInt(name.substring(start, name.indexOf(')')));
				fonts.addElement(new GlyphFont(name, size));
			}
		}
		catch (IOException e)
		{
			errorSink.enqueueEvent(new AppEvent(3, e));
		}
	}
	
	/**
	 * Returns the font descriptor for the current font.
	 */
	private static GlyphFont currentFont()
	{
		return (GlyphFont)fonts.elementAt(fontIndex);
	}

	/**
	 * Draws a string with the current font.
	 */
	public static void drawString(String s, Graphics g, int x0, int y0)
	{
		if (s == null)
		{
			return;
		}
		if (s.length() == 0)
		{
			return;
		}
		// Each glyph is drawn through a one-character clip over the shared font strip, so the
		// caller's clip is saved and restored afterwards.
		Rect old = new Rect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
		int offX = 0;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			byte cx = indexOf(c);
			if (cx == -1)
			{
				// Drawing fails fast on a character the font lacks rather than skipping it.
				throw new IllegalStateException("Char " + c + " not found.");
			}
			int cw = currentFont().glyphWidths[cx];
			int x = x0 + offX;
			int y = y0;
			int rx = currentFont().glyphOffsets[cx];
			g.setClip(x, y, cw, currentFont().getLineHeight());
			// The strip is shifted left by the glyph's offset so only that glyph lands in the
			// clip.
			g.drawImage(currentFont().getImage(), x - rx, y, 0);
			offX += cw;
		}
		g.setClip(old.getX(), old.getY(), old.getWidth(), old.getHeight());
	}
	
	/**
	 * Returns index of specified character in fixed array for
	 * given character set, or -1 if the character is not part of the set.
	 */
	public static byte indexOf(char c)
	{
		return charIndex[127 - c];
	}

	/**
	 * Returns line ascent of current font.
	 */
	public static int getAscent()
	{
		return currentFont().getLineHeight();
	}

	/**
	 * Returns line height of current font.
	 */
	public static int getLineHeight()
	{
		return currentFont().getLineHeight();
	}

	/**
	 * Returns the indentation of a nested line (in pixels).
	 */
	public static int indent()
	{
		return getLineHeight();
	}

	/**
	 * Returns width of string (in pixels).
	 */
	public static int stringWidth(String s)
	{
		GlyphFont f = currentFont();
		if (s == null)
		{
			return 0;
		}
		if (s.length() == 0)
		{
			return 0;
		}
		int w = 0;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (indexOf(c) == -1)
			{
				throw new IllegalStateException("Char " + c + " not found.");
			}
			w += f.glyphWidths[indexOf(c)];
		}
		return w;
	}
	
	/**
	 * Calculates line indices for given string, by splitting
	 * lines at occurrences of \n.
	 */
	private static void wrapLines(StringBuffer b, PanelCache cache)
	{
		int line = 0;
		boolean skip = true;
		for (int i = 0; i < b.length(); i++)
		{
			char c = b.charAt(i);
			// Each line takes two slots, start at 2 * line and end at 2 * line + 1; an empty line
			// keeps the array's initial zeros.
			int n = line << 1;
			if (c == '\n')
			{
				if (!skip) // line is non-empty
				{
					cache.lineBounds[n + 1] = i;
				}
				line++;
				skip = true;
			}
			else
			{
				if (skip)
				{
					cache.lineBounds[n] = i;
				}
				skip = false;
			}
		}
		// With a trailing newline the final line is empty and keeps its zero bounds.
		cache.lineBounds[(line * 2) + 1] = skip? 0 : b.length();
		cache.lineCount = line + 1;
	}
	
	/**
	 * Calculates row indices to use when drawing lines,
	 * splitting text and empty lines as needed, and replacing
	 * image tokens by images.
	 */
	private static void layoutRows(StringBuffer b, PanelCache cache, int boxWidth)
	{
		int row = 0;
		int img = 0;
		for (int i = 0; i < cache.lineCount; i++)
		{
			int nStart = cache.lineBounds[i << 1];
			int nEnd = cache.lineBounds[(i << 1) + 1];
			// A line whose bounds are both 0 counts as blank and takes one empty row.
			if (nStart == 0 && nEnd == 0) // empty line
			{
				cache.rowMap[(row << 1) + 0] = 0;
				cache.rowMap[(row << 1) + 1] = 0;
				row++;
			}
			else
			{
				char[] chars = new char[nEnd - nStart];
				b.getChars(nStart, nEnd, chars, 0);
				// A line starting "i:" names an image; it fills as many rows as the image has
				// lines, each stored as -1 and the image slot.
				if (chars[0] == 'i' && chars[1] == ':')
				{
					HelpImage hi = new HelpImage(new String(chars, 2, chars.length - 2));
					cache.images[img] = hi;
					for (int j = 0; j < hi.lines; j++)
					{
						cache.rowMap[(row << 1) + 0] = -1;
						cache.rowMap[(row++ << 1) + 1] = img;
					}
					img++;
				}
				else
				{
					int width = 0;
					cache.rowMap[(row << 1) + 0] = nStart;
					int b0 = 0;
					while (b0 < chars.length)
					{
						int b1 = 0;
						int b2;
						// Splits the line into runs of separators (space or '/') and runs of other
						// characters, so breaks fall between words.
						for (b2 = b0; b2 < chars.length; b2++)
						{
							char c = chars[b2];
							if (b2 == b0)
							{
								if (c == ' ' || c == '/')
									b1 = 1;
								else
									b1 = 2;
							}
							else if (c == ' ' || c == '/' ? b1 != 1 : b1 != 2)
								break;
						}
						String token = new String(chars, b0, b2 - b0);
						int w = stringWidth(token);
						// need line break if exceeding max width.
						if (width + w > boxWidth)
						{
							width = w;
							cache.rowMap[(row << 1) + 1] = nStart + b0;
							row++;
							cache.rowMap[(row << 1) + 0] = nStart + b0;
						}
						else
							width += w;
						b0 = b2 - 1; // advance to next read set
						b0++;
					}
					cache.rowMap[(row++ << 1) + 1] = nStart + chars.length;
				}
			}
		}
		cache.start = 0;
		// totalRows is one more than the rows filled.
		cache.totalRows = row + 1;
	}

	/**
	 * Returns layout map for the given text, drawbox and font size,
	 * calculating it if not already present.
	 */
	public static PanelCache getLayout(Hashtable layouts, StringBuffer b, Rect innerArea)
	{
		// Layouts are cached per box width, box height and line height, so a font change produces
		// a fresh layout.
		String key = innerArea.getWidth() + "x" + innerArea.getHeight() + "x" + Sizes.getLineHeight();
		if (!layouts.containsKey(key))
		{
			PanelCache cache = new PanelCache();
			wrapLines(b, cache);
			layoutRows(b, cache, innerArea.getWidth());
			cache.visibleRows = innerArea.getHeight() / Sizes.getLineHeight();
			// overflowRows stays 0 when everything fits.
			if (cache.totalRows > cache.visibleRows)
				cache.overflowRows = cache.totalRows - cache.visibleRows;
			layouts.put(key, cache);
		}
		PanelCache cache = (PanelCache)layouts.get(key);
		return cache;
	}

	/**
	 * Draws text map onto panel from given row, up to available space.
	 */
	public static void drawRows(Graphics g, PanelCache cache, StringBuffer b, int row, Rect innerArea)
	{
		// Rows longer than 128 characters would not fit this buffer.
		char[] chars = new char[1024 / 8];
		for (int i = 0; i < cache.visibleRows; i++)
		{
			int n = row + i;
			if (n >= cache.totalRows)
			{
				break;
			}
			int start = cache.rowMap[(n << 1) + 0];
			int end = cache.rowMap[(n << 1) + 1];
			int y = innerArea.getY() + i * Sizes.getLineHeight();
			if (start == -1) // is image
			{
				HelpImage hi = cache.images[end];
				int o = 0;
				int k = n;
				// Walks back to the first row of this image so each row draws the matching slice
				// of it.
				while (k >= 0)
				{
					if (cache.rowMap[(k << 1) + 0] == -1 && cache.rowMap[(k << 1) + 1] == end)
						k--;
					else
						break;
				}
				o = (n - 1) - k;
				BorderPainter.saveClip(g);
				g.setClip(0, y, innerArea.getWidth(), Sizes.getLineHeight());
				// Centres the image in the box with a fixed 13-pixel shift to the right.
				int imgX = (innerArea.getWidth() - hi.image.getWidth()) / 2 + 13;
				g.drawImage(hi.image, imgX, y - o * Sizes.getLineHeight(), 0);
				BorderPainter.restoreClip(g);
				continue;
			}
			if (start == end) // is empty line
			{
				continue;
			}
			b.getChars(start, end, chars, 0);
			Sizes.drawString(new String(chars, 0, end - start), g, innerArea.getX(), y);
		}
	}
	
	/**
	 * Selects and loads a font size for the given display size.
	 * @param width display width.
	 * @param height display height.
	 */
	public static void chooseFontSize(int width, int height)
	{
		// Uses the shorter screen side: under 240 picks fonts 0/1, under 360 picks 2/3, otherwise
		// 4/5.
		int size = width < height? width : height;
		// Resets whichever font was current before the new pair is chosen.
		currentFont().unloadImage();
		if (size < 240)
		{
			fontIds[0] = 0;
			fontIds[1] = 1;
		}
		else if (size < 360)
		{
			fontIds[0] = 2;
			fontIds[1] = 3;
		}
		else
		{
			fontIds[0] = 4;
			fontIds[1] = 5;
		}
		selectFont(0);
	}
	
	public static void selectFont(int index)
	{
		// index 0 or 1 picks the small or large font of the chosen pair; the font loads on
		// selection.
		fontIndex = fontIds[index];
		try
		{
			currentFont().loadImage();
		}
		catch (IOException e)
		{
			errorSink.enqueueEvent(new AppEvent(3, e));
		}
	}
}
