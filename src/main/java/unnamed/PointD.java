/*
 * Mutable pair of double coordinates, set at construction.
 */
package unnamed;

final class PointD {
	public double x;
	public double y;

	public PointD(Explosion owner, double _x, double _y) {
		this.x = _x;
		this.y = _y;
		
	}

}
