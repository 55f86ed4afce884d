/*
 * Tracks one match between two controllers. Own pieces come from the first controller's model;
 * cells and opposing pieces come from the second. A hit counter, compared against
 * GameSettings.planeCount, tells completion and remaining planes. setPlacements replays saved
 * shots into the second controller and rebuilds both the hit count and the shared PlaneBoard shot
 * list.
 */
package unnamed;

import java.util.Vector;

import ro.valtavel.GameSettings;

public final class Game
{
	Controller first, second;
	Vector placed;
	private int hits;
	EventSink listener;
	ShotThread shotThread = null;
	
	public Game(Controller first, Controller second, EventSink listener)
	{
		this.first = first;
		this.second = second;
		placed = new Vector();
		hits = 0;
		this.listener = listener;
	}
	
	public final boolean isRunning()
	{
		// Running only while a shot thread exists and is still alive.
		return (shotThread != null)? shotThread.isAlive() : false;
	}

	public final int getCell(int tx, int ty)
	{
		return second.getModel().getCell(tx, ty);
	}
	
	public final Vector getPieces()
	{
		return first.getModel().getPieces();
	}

	public final Vector getOpponentPieces()
	{
		return second.getModel().getPieces();
	}

	public final Vector getPlaced()
	{
		return placed;
	}
	
	public final void setPlacements(Vector placed)
	{
		this.placed = placed;
		hits = 0;
		for (int i = 0; i < placed.size(); i++)
		{
			Cell p = (Cell)placed.elementAt(i);
			second.handleInput(p.x, p.y, p.kind);
			// Only kind 2 counts as a hit.
			if (p.kind == 2)
				hits++;
			// Stores the shot as one index x + width*y; with width 10, cell (3,4) becomes 43.
			PlaneBoard.getShots().addElement(new Integer(p.x + PlaneBoard.width * p.y));
		}
	}
	
	public final boolean isComplete()
	{
		// The game completes when the hit count equals GameSettings.planeCount.
		return GameSettings.planeCount == hits;
	}
	
	/**
	 * Adds a shot's result to the hit count of the given game.
	 */
	static void setProgress(Game owner, int hit)
	{
		owner.hits += hit;
	}

	public final int getRemaining()
	{
		// Example: planeCount 3 with 1 hit leaves 2.
		return GameSettings.planeCount - hits;
	}
}
