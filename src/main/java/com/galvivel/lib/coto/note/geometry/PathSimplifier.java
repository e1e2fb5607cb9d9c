package com.galvivel.lib.coto.note.geometry;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * お絵かきした線とかをバッサリ圧縮したり綺麗にするやつ。
 * 
 */
public final class PathSimplifier {

	/**
	 * Largest perpendicular distance, in input coordinate units, that a dropped point may lie from
	 * the kept segment.
	 */
	private static double tolerance = 0.4;

	static final class Point2D {
		final double x;
		final double y;

		Point2D(double x, double y) {
			this.x = x;
			this.y = y;
		}
	}

	// Recursive utility function
	private static void simplify(List<Point2D> q, double tolerance,
			List<Point2D> out) {
		// If our list is smaller than 2 points there is nothing we can
		// do here.

		if (q.size() < 2) {
			// Zero or one point is passed through unchanged.
			out.addAll(q);
			return;
		}

		// Get 'start' and 'end' from list 'q'
		// Start is always the first point
		// End is always the last point
		int i;
		int end = q.size() - 1;

		// Keep track of the largest distance from the line. If the
		// max distance exceeds our tolerance we will split the
		// problem and solve recursively (divide and conquer).
		double dmax = 0;
		int idx = 0;
		for (i = 1; i < end; ++i) {
			// Get the distance between the line between 'start' and
			// 'end', and the point from 'q' at index i.
			Point2D start = q.get(0);
			Point2D end0 = q.get(end);
			double dx = end0.x - start.x;
			double dy = end0.y - start.y;
			double len = Math.hypot(dx, dy);
			// When start and end coincide, len is 0 and the direction stays zero, so d becomes the
			// plain distance from start.
			if (len > 0) {
				dx /= len;
				dy /= len;
			}
			Point2D qi = q.get(i);
			double pvx = qi.x - start.x;
			double pvy = qi.y - start.y;
			// Subtracting the component along the unit direction leaves the perpendicular offset.
			// E.g. start (0,0), end (4,0), point (2,3): pvdot 2, offset (0,3), d 3.
			double pvdot = dx * pvx + dy * pvy;
			double ax = pvx - pvdot * dx;
			double ay = pvy - pvdot * dy;
			double d = Math.hypot(ax, ay);

			// Remember the point farthest from the line so far
			if (d > dmax) {
				idx = i;
				dmax = d;
			}
		}

		// If max distance is greater than tolerance recursively call
		// the utility function until max distance is less than tolerance.
		if (dmax > tolerance) {

			List<Point2D> out1 = new ArrayList<Point2D>();
			List<Point2D> out2 = new ArrayList<Point2D>();

			// We need to split the currently considered line segment
			// into two parts and resolve each using utility function.
			// As we go collect the points to keep, and return them
			// when finished.
			List<Point2D> l1 = q.subList(0, idx + 1);
			// Both halves share the point at idx, so it stays an endpoint in each call.
			List<Point2D> l2 = q.subList(idx, q.size());

			// idx is interior (1..end-1), so each half is strictly shorter and the recursion ends.
			simplify(l1, tolerance, out1);
			simplify(l2, tolerance, out2);

			// The last point of out1 is the first point of out2, so it is dropped to avoid a
			// duplicate.
			out.addAll(out1.subList(0, out1.size() - 1));
			out.addAll(out2);

			// If fewer than two points were collected, keep the
			// points received.

			if (out.size() < 2) {
				out.addAll(q);
			}
		} else {
			// Criteria wasn't exceeded, eliminate all *interior* points
			// where q[i] != start && q[i] != end
			out.clear();
			// Only the endpoints survive, e.g. three nearly collinear points reduce to two.
			out.add(q.get(0));
			out.add(q.get(q.size() - 1));
		}
	}

	/**
	 * 圧縮されたPathの座標群が戻ります。
	 */
	public final static float[] simplifyPoints(final List<PointF> points) {
		// An empty list gives an empty array; one point gives two values.
		final List<Point2D> list = new ArrayList<Point2D>(points.size());
		for (final PointF p : points) {
			list.add(new Point2D(p.x, p.y));
		}
		return (simplifyToArray(list));
	}

	/**
	 * 許容誤差で圧縮した座標を floatの配列で返します。
	 */
	private static float[] simplifyToArray(final List<Point2D> list) {
		final List<Point2D> out0 = new ArrayList<Point2D>(list.size());
		simplify(list, tolerance, out0);
		final int size = out0.size();
		// Two floats per kept point, narrowed back from double.
		final float[] ret = new float[size * 2];
		for (int i = 0; i < size; i++) {
			Point2D p = out0.get(i);
			ret[i * 2 + 0] = (float) p.x;
			ret[i * 2 + 1] = (float) p.y;
		}
		return (ret);
	}
}
