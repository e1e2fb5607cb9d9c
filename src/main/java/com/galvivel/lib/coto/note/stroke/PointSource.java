package com.galvivel.lib.coto.note.stroke;

import android.graphics.PointF;

public interface PointSource {

  /**
   * May return null when no point is available.
   */
  PointF getPoint();

  /**
   * @return the eraser radius
   */
  float getRadius();
}
