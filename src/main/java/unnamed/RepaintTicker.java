package unnamed;

import javax.microedition.lcdui.Display;

/**
 * Repaints the screen serially for a limited number of frames.
 */
public final class RepaintTicker extends Thread {

	// Set once here: each serial run rechecks it, so cancel stops the loop at the next frame.
	private volatile boolean running = true;
	private BoardScreen screen;
	private int frameCount = 0;
	
	RepaintTicker (BoardScreen screen) {
		this.screen = screen;
	}
	
	public final void run () {
		// Once frameCount reaches ExplosionAnimation.animationSpeed, or after cancel, AppEvent 15
		// is posted and the loop stops rescheduling itself.
		if (!(running && frameCount < ExplosionAnimation.animationSpeed)) {
			screen.enqueueEvent (new AppEvent (15));
			return;
		}
		frameCount++;
		try {
			sleep (0);
			screen.repaint ();
			// callSerially runs this again after the repaint, so each pass draws exactly one
			// frame.
			Display.getDisplay (screen.getMidlet ()).callSerially (this);
		} catch (InterruptedException e) {
			// interrupted by cancel ()
		}
	}
	
	/**
	 * Stops the repaint loop.
	 */
	public final void cancel () {
		running = false;
		interrupt ();
		screen.repaint ();
	}
	
	/**
	 * Returns frames animated.
	 * @return frames animated.
	 */
	public final int getFrameCount () {
		return frameCount;
	}
}
