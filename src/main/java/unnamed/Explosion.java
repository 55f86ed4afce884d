/*
 * Draws a square that turns around its vertical axis. init builds four corner vertices from the
 * cell metrics. paint rotates them by the public angle field, projects them with perspective, then
 * fills and outlines the resulting quadrilateral. init must run before paint, since paint reads
 * the vertices and size; callers change angle between paints.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Explosion
{
	private Vertex3[] vertices;
	public double angle = 0.0;
	private double size;
	
	public final void init(CellMetrics metrics)
	{
		int side = metrics.getGap() + metrics.getCellSize();
		// Example: cell size 20 and gap 4 give side 24, so size is 48 (used both as starting depth
		// and as projection distance) and radius is 12.
		size = side << 1;
		int radius = side >> 1;
		vertices = new Vertex3[] {
			new Vertex3(this, -radius, radius, size),
			new Vertex3(this, radius, radius, size),
			new Vertex3(this, radius, -radius, size),
			new Vertex3(this, -radius, -radius, size)
		};
	}
	
	public final void paint(Graphics g, int color)
	{
		Vertex3[] rotated = rotate();
		PointD[] points = project(rotated, size);
		// From angle PI/2 on, the given color is used; below it the square is painted white.
		color = angle >= Math.PI / 2? color : Color.white;
		int[][] trapFace1 = new int[3][2];
		int[][] trapFace2 = new int[3][2];
		trapFace1[0][0] = (int)points[0].x;
		trapFace1[0][1] = (int)points[0].y;
		trapFace1[1][0] = (int)points[1].x;
		trapFace1[1][1] = (int)points[1].y;
		trapFace1[2][0] = (int)points[2].x;
		trapFace1[2][1] = (int)points[2].y;
		trapFace2[0][0] = (int)points[2].x;
		trapFace2[0][1] = (int)points[2].y;
		trapFace2[1][0] = (int)points[3].x;
		trapFace2[1][1] = (int)points[3].y;
		trapFace2[2][0] = (int)points[0].x;
		trapFace2[2][1] = (int)points[0].y;
		// trapezes completed
		g.setColor(color);
		// The quadrilateral is filled as two triangles that share the diagonal from point 0 to
		// point 2.
		g.fillTriangle((int)points[0].x, (int)points[0].y, (int)points[1].x, (int)points[1].y, (int)points[2].x, (int)points[2].y);
		g.fillTriangle((int)points[2].x, (int)points[2].y, (int)points[3].x, (int)points[3].y, (int)points[0].x, (int)points[0].y);
		g.setColor(Color.black);
		// Outlines all four edges, wrapping from the last point back to the first.
		for (int i = 0; i < points.length; i++)
		{
			int n = i == points.length - 1? 0 : i + 1;
			g.drawLine((int)points[i].x, (int)points[i].y, (int)points[n].x, (int)points[n].y);
		}
	}
	
	/**
	 * Rotates the vertices around the vertical axis by the current angle.
	 */
	private Vertex3[] rotate()
	{
		Vertex3[] rotated = new Vertex3[vertices.length];
		for (int i = 0; i < vertices.length; i++)
		{
			// sin(PI/2 + angle) equals cos(angle) and cos(PI/2 + angle) equals -sin(angle). So at
			// angle 0 the vertex is unchanged, and at PI/2 x becomes 0 while z grows by the
			// original x.
			double x = vertices[i].x * Math.sin(Math.PI / 2 + angle);
			double y = vertices[i].y;
			double z = vertices[i].z - vertices[i].x * Math.cos(Math.PI / 2 + angle);
			rotated[i] = new Vertex3(this, x, y, z);
		}
		return rotated;
	}
	
	/**
	 * Projects the vertices onto the screen plane at the given distance.
	 */
	private PointD[] project(Vertex3[] source, double distance)
	{
		PointD[] projected = new PointD[source.length];
		for (int i = 0; i < source.length; i++)
		{
			// z is size + x*sin(angle) with |x| at most side/2 and size = 2*side, so z stays at
			// least 1.5*side and the division is never by zero.
			double x = source[i].x * distance / source[i].z;
			double y = source[i].y * distance / source[i].z;
			projected[i] = new PointD(this, x, y);
		}
		return projected;
	}
}
