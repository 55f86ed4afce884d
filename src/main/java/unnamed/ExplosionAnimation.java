/*
 * Keeps one static repaint ticker that animates the shot explosion on a BoardScreen; start makes a
 * new ticker for that screen, and getCurrentFrame feeds its frame count into the explosion angle.
 */
package unnamed;

public final class ExplosionAnimation {

	//////////////////////////////////////////
	// Fields
	//////////////////////////////////////////

	private static RepaintTicker ticker = null;
	public static double animationSpeed = 10.0;

	//////////////////////////////////////////
	// Public static API
	//////////////////////////////////////////

	public static void start(BoardScreen boardScreen) {
		ticker = new RepaintTicker(boardScreen);
		ticker.start();
	}

	public static void stop() {
		boolean running = ticker != null && ticker.isAlive();
		if (running) {
			ticker.cancel();
		}
		// The ticker is cleared even if it had already finished, so getCurrentFrame then returns
		// -1.
		ticker = null;
	}

	public static int getCurrentFrame() {
		if (ticker != null) {
			return ticker.getFrameCount();
		}
		return -1;
	}
}
