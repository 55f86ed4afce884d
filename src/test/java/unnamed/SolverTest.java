package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class SolverTest {

	static int index(Cell c) {
		// With a width of 10, x 3, y 2 gives 23.
		return c.y * PlaneBoard.width + c.x;
	}

	@Test
	public void answerFitsEveryKnownCellSkipsShotsAndAnAbortStopsIt() {
		// a set of three planes that misses a known hit is dropped, never grown to a fourth plane
		PlaneBoard.reset();
		PlaneBoard.setCell(8, 9, (byte) 1);
		Vector partials = new Vector() {
			public void addElement(Object plane) {
				assertTrue(size() < 3);
				super.addElement(plane);
			}
		};
		// A result of 0 or more is a cell to shoot. -1 means no layout fits, and -2 means the
		// solve was aborted.
		assertTrue(PlaneBoard.solve(partials) >= 0);

		PlaneBoard.reset();
		Plane[] planes = {new Plane(0, 0, 0), new Plane(0, 5, 0), new Plane(1, 0, 5)};
		// every cell of the three planes is known: heads 2, the rest 1
		for (int i = 0; i < planes.length; i++) {
			int[] o = planes[i].getOffsets();
			for (int u = 0; u < o.length; u += 2)
				PlaneBoard.setCell(planes[i].getRow() + o[u + 1], planes[i].getColumn() + o[u], (byte) (u == 0 ? 2 : 1));
		}
		// Two heads are already shot, so the only head worth shooting is the third.
		PlaneBoard.getShots().addElement(new Integer(index(GameEndTest.head(planes[0]))));
		PlaneBoard.getShots().addElement(new Integer(index(GameEndTest.head(planes[2]))));
		assertEquals(index(GameEndTest.head(planes[1])), PlaneBoard.solve(new Vector()));

		// a miss on every cell leaves no layout
		for (int x = 0; x < 10; x++)
			for (int y = 0; y < 10; y++)
				PlaneBoard.setCell(x, y, (byte) -1);
		assertEquals(-1, PlaneBoard.solve(new Vector()));

		// From here the solver reports an abort as -2, where this all-miss board gave -1.
		new ReturnTask(new SolverThread()).run();
		assertEquals(-2, PlaneBoard.solve(new Vector()));
	}
}
