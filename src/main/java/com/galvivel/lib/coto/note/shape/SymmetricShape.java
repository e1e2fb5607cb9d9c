/*
 * Helpers for shapes built from one corner polyline. The three mirror methods reflect the first
 * seven points through a centre point into new PointF objects, leaving the input array unchanged.
 * addPolyline writes a point list, or the first seven entries of an array, into a Path as a
 * separate subpath.
 */
package com.galvivel.lib.coto.note.shape;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

abstract class SymmetricShape extends ShapeBase {
	/**
	 * Reflects x across centerPoint.x, so the new x = 2·cx − x; with cx = 45, x = 18 becomes 72.
	 * The array needs at least seven entries.
	 */
	protected static List<PointF> mirrorHorizontally(final PointF centerPoint,
			final PointF[] polyline) {
		final List<PointF> list = new ArrayList<PointF>();
		for (int i = 0; i < 7; i++) {
			final PointF p = polyline[i];
			final float dx = p.x - centerPoint.x;
			list.add(new PointF(centerPoint.x + (-1f) * dx, p.y));
		}
		return list;
	}

	/**
	 * Reflects y across centerPoint.y; with cy = 45, y = 27 becomes 63, and x is kept.
	 */
	protected static List<PointF> mirrorVertically(final PointF centerPoint,
			final PointF[] polyline) {
		final List<PointF> list = new ArrayList<PointF>();
		for (int i = 0; i < 7; i++) {
			final PointF p = polyline[i];
			final float dy = p.y - centerPoint.y;
			list.add(new PointF(p.x, centerPoint.y + (-1f) * dy));
		}
		return list;
	}

	/**
	 * Reflects both axes, which is the same as rotating the point 180 degrees about the centre.
	 */
	protected static List<PointF> mirrorBoth(final PointF centerPoint,
			final PointF[] polyline) {
		final List<PointF> list = new ArrayList<PointF>();
		for (int i = 0; i < 7; i++) {
			final PointF p = polyline[i];
			final float dx = p.x - centerPoint.x;
			final float dy = p.y - centerPoint.y;
			list.add(new PointF(centerPoint.x + (-1f) * dx, centerPoint.y + (-1f) * dy));
		}
		return list;
	}

	protected static void addPolyline(final Path path, final List<PointF> polyline) {
		// An empty list adds nothing, so no stray moveTo is written.
		if(polyline.size() <= 0){
			return;
		}
		final PointF p0 = polyline.get(0);
		path.moveTo(p0.x, p0.y);
		for (int i = 0; i < polyline.size(); i++) {
			final PointF p = polyline.get(i);
			path.lineTo(p.x, p.y);
		}
	}

	/**
	 * Copies exactly the first seven entries and hands them to the list version.
	 */
	protected static void addPolyline(final Path path, final PointF[] points) {
		final List<PointF> polyLine = new ArrayList<PointF>();
		for (int i = 0; i < 7; i++) {
			polyLine.add(points[i]);
		}
		addPolyline(path, polyLine);
	}

}
