/*
 * A mutable point in space with three double coordinates, set by the constructor.
 */
package unnamed;

final class Vertex3 {
	public double x;
	public double y;
	public double z;

	public Vertex3(Explosion owner, double _x, double _y, double _z) {
		this.x = _x;
		this.y = _y;
		this.z = _z;
	}

}
