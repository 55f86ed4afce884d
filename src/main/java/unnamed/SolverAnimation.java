package unnamed;

public final class SolverAnimation {

	//////////////////////////////////////////
	// Fields
	//////////////////////////////////////////

	private static RepaintTicker solverThread = null;
	public static double animationSpeed = 10.0;

	//////////////////////////////////////////
	// Public static API
	//////////////////////////////////////////

	public static void start(BoardScreen boardScreen) {
		// Any previous thread reference is replaced without being halted, so stop() should be
		// called first.
		solverThread = new RepaintTicker(boardScreen);
		solverThread.start();
	}

	public static void stop() {
		boolean running = solverThread != null && solverThread.isAlive();
		if (running) {
			solverThread.cancel();
		}
		solverThread = null;
	}

	public static int getCurrentFrame() {
		if (solverThread != null) {
			return solverThread.getFrameCount();
		}
		// -1 means no animation is running.
		return -1;
	}
}
