package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.stroke.PointSource;

public final class PointerDotLayer implements CanvasLayer {

  private final PaintProvider paintFactory;
  private final PointSource pointer;

  public PointerDotLayer( final EditorSession session,
      final PointSource pointer ) {
    this.paintFactory = session.getPaintFactory();
    this.pointer = pointer;
  }

  /**
   * Pressure acts as the radius. For example, pressure 3 at (10,10) gives (7,7,13,13).
   */
  private static RectF createDotBounds( final float pressure,
      final PointF point ) {
    float l = point.x - pressure;
    float r = point.x + pressure;
    float t = point.y - pressure;
    float b = point.y + pressure;
    return new RectF( l, t, r, b );
  }

  @Override
  public final void draw( final Canvas canvas ) {
    final PointF point = pointer.getPoint();
    // Without a point, nothing is drawn.
    if ( point == null ) {
      return;
    }
    // Two rings are drawn, with radius pressure and radius twice that.
    final float pressure = pointer.getPressure();
    final Paint paint = paintFactory.getEraserCursorPaint();
    // -- first
    canvas.drawOval( createDotBounds( pressure, point ), paint );
    // -- next
    canvas.drawOval( createDotBounds( pressure * 2, point ), paint );
  }

}
