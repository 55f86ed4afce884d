package unnamed;

import javax.microedition.lcdui.Display;

/**
 * Repaints the screen serially for a limited number of frames.
 */
public final class RepaintTicker extends Thread {

	private boolean running = false;
	private BoardScreen screen;
	private int frameCount = 0;
	
	RepaintTicker (BoardScreen screen) {
		this.screen = screen;
	}
	
	public final void run () {
		running = true;
		// Once frameCount reaches SolverAnimation.animationSpeed, AppEvent 15 is posted and the
		// loop stops rescheduling itself.
		if (!(running && frameCount < SolverAnimation.animationSpeed)) {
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
