/*
 * Supplies a stroke's coordinates as a flat float array.
 */
package com.galvivel.lib.coto.note.stroke;

public interface PointsSource {

  float[] getPoints();
}
