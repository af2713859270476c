package galsavio.photo_shape_eraser;

import android.graphics.Point;

/**
 * Provides methods to calculate distance and angle between two points.
 */
public class PointMath {
	
	/**
	 * Calculates the distance between two points on a plane.
	 * @param a The first point.
	 * @param b The second point.
	 * @return The distance between A and B.
	 */
	public static float distance(Point a, Point b) {
		return (float) Math.sqrt (Math.pow(b.x - a.x, 2) + Math.pow(b.y - a.y, 2));
	}
	
	/**
	 * Calculates the angle of the line from A to B relative to the x axis.
	 * @param a The start point of the line.
	 * @param b The end point of the line.
	 * @return The angle, in radians, between 0 and pi.
	 */
	public static float angle(Point a, Point b) {
		float d = distance(a, b);
		// acos yields 0 to pi, so the sign of the y difference is lost: (0,0)→(1,1) and
		// (0,0)→(1,-1) both give pi/4. Equal points make d zero and the result NaN.
		return (float) Math.acos((b.x - a.x) / d);
	}
}
