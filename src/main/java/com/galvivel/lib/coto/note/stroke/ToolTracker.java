/*
 * Tracker for the primary tool that also exposes its current stroke points.
 */
package com.galvivel.lib.coto.note.stroke;

public interface ToolTracker extends StrokeTracker {

  PointsSource getPointsSource();
}
