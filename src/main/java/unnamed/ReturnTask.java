/*
 * A timer task whose every run calls PlaneBoard.abort with true, whatever owner the constructor
 * received.
 */
package unnamed;

import java.util.TimerTask;

public final class ReturnTask extends TimerTask {

	//////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////

	ReturnTask(SolverThread owner) {
	}

	//////////////////////////////////////////
	// Public API
	//////////////////////////////////////////

	public void run() {
		PlaneBoard.abort(true);
	}
}
