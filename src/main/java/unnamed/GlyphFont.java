package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import ro.valtavel.GameSettings;

/**
 * Glyph font.
 */
public class GlyphFont {

	private int length;
	private Image image;
	private String fileName;
	
	/**
	 * Each array has one slot per character of this set. The slot for a character comes from
	 * Sizes.indexOf.
	 */
	short[] glyphWidths = 
		new short ["ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()<>?/\":{}[]|\\=- .,'".length ()];
	int[] glyphOffsets = 
		new int ["ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()<>?/\":{}[]|\\=- .,'".length ()];
	
	/**
	 * Creates a glyph font.
	 * @param fileName file to load.
	 * @param size not used by the loader.
	 * @throws IOException if the font data cannot be read.
	 */
	public GlyphFont (String fileName, int size) throws IOException {
		String dir, ext = ".dat";
		this.fileName = fileName;
		dir = GameSettings.resourcePath + fileName + ext;
		DataInputStream is = new DataInputStream (GlyphFont.class.getResourceAsStream(dir));
		// Layout: an int entry count, an int length, then for each entry a char, a short width and
		// an int offset.
		int len = is.readInt ();
		length = is.readInt ();
		while (len-- > 0) {
			char ch = is.readChar ();
			// A repeated character overwrites its earlier entry. Characters that are not listed
			// keep 0.
			glyphWidths[Sizes.indexOf (ch)] = is.readShort ();
			glyphOffsets[Sizes.indexOf (ch)] = is.readInt ();
		}
		is.close ();
	}
	
	/**
	 * Returns the length value read from the font data.
	 * @return length.
	 */
	public final int getLength () {
		return length;
	}
	
	/**
	 * Returns line height for this font.
	 * @return line height.
	 */
	public final int getLineHeight () {
		// Example: a length of 40 gives a line height of 13, because integer division truncates.
		return getLength () / 3;
	}
	
	/**
	 * Returns the font image, or null if it is not loaded.
	 * @return font image.
	 */
	public final Image getImage () {
		return image;
	}
	
	/**
	 * Loads font image from resources.
	 */
	public final void loadImage () throws IOException {
		String dir, ext = ".png";
		// The image loads only once. Later calls do nothing until unloadImage runs.
		if (image == null) {
			dir = GameSettings.resourcePath + fileName + ext;
			InputStream is = GlyphFont.class.getResourceAsStream (dir);
			try {
				image = Image.createImage (is);
			} finally {
				is.close ();
			}
		}
	}
	
	/**
	 * Unloads font image from memory.
	 */
	public final void unloadImage () {
		if (image != null) {
			// The reference is dropped before the gc request so the image can be reclaimed.
			image = null;
			System.gc ();
		}
	}
}
