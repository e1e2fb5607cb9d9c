/*
 * Point source that also exposes its points as a PointF list.
 */
package com.galvivel.lib.coto.note.stroke;

import android.graphics.PointF;

import java.util.List;

public interface PointPath extends PointsSource {

  List<PointF> getPointList();
}
