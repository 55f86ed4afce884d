/*
 * Loads five spinner frames when the class is first used, and controls one shared AnimationThread
 * that animates them on a canvas. start replaces the stored thread; stop halts it if alive and
 * clears it.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import ro.valtavel.GameSettings;

public final class ImageSet
{
	private static AnimationThread thread = null;
	public static Image[] images = new Image[5];
	public static int size = 32;
	
	static
	{
		for (int i = 0; i < images.length; i++)
		{
			try
			{
				images[i] = Image.createImage(AnimationThread.class.getResourceAsStream(GameSettings.resourcePath + "spinner1/s" + i + ".png"));
			}
			catch (IOException e)
			{
				// A frame that fails to load stays null, and loading continues with the next one.
				e.printStackTrace();
			}
		}
	}

	public static void start(BaseCanvas screen)
	{
		(thread = new AnimationThread(screen)).start();
	}

	public static void stop()
	{
		if (isRunning())
		{
			thread.halt();
		}
		thread = null;
	}

	public static boolean isRunning()
	{
		if (thread != null && thread.isAlive())
		{
			return true;
		}
		return false;
	}

	public static int getCurrentFrame()
	{
		if (thread != null)
		{
			return thread.getCurrentFrame();
		}
		return -1;
	}
}
