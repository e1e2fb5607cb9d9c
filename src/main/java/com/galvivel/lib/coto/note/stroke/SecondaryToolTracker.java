/*
 * Tracker for the second tool that exposes its current stroke points.
 */
package com.galvivel.lib.coto.note.stroke;

public interface SecondaryToolTracker extends StrokeTracker {

  PointsSource getPointsSource();
}
