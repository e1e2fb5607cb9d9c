/*
 * Draws the eraser cursor as two concentric ovals around the pointer position, using the eraser
 * cursor paint, and skips the frame when there is no point.
 */
package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.stroke.PointSource;

public final class PointerDotLayer implements CanvasLayer {

  private final PaintProvider paintFactory;
  /**
   * Supplies both the centre point and the radius on each draw.
   */
  private final PointSource pointer;

  public PointerDotLayer( final EditorSession session,
      final PointSource pointer ) {
    this.paintFactory = session.getPaintFactory();
    this.pointer = pointer;
  }

  /**
   * For example, radius 3 at (10,10) gives (7,7,13,13).
   */
  private static RectF createDotBounds( final float radius,
      final PointF point ) {
    float l = point.x - radius;
    float r = point.x + radius;
    float t = point.y - radius;
    float b = point.y + radius;
    return new RectF( l, t, r, b );
  }

  @Override
  public final void draw( final Canvas canvas ) {
    final PointF point = pointer.getPoint();
    // A null point leaves the canvas untouched.
    if ( point == null ) {
      return;
    }
    // Two rings are drawn, with the eraser radius and twice that.
    final float radius = pointer.getRadius();
    final Paint paint = paintFactory.getEraserCursorPaint();
    // -- first
    canvas.drawOval( createDotBounds( radius, point ), paint );
    // -- next
    canvas.drawOval( createDotBounds( radius * 2, point ), paint );
  }

}
