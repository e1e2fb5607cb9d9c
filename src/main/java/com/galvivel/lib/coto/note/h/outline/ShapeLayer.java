/*
 * Draws a background shape each frame. The PathPainter writes into a reused path, which is cleared
 * first, and the result is stroked with the graph line paint so the opacity setting applies.
 */
package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Canvas;
import android.graphics.Path;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.background.PathPainter;

public final class ShapeLayer implements CanvasLayer {

  private final PathPainter shape;
  private final EditorSession session;
  private final PaintProvider paintProvider;
  private final Path path;

  public ShapeLayer( final EditorSession session, final PathPainter shape ) {
    this.session = session;
    this.shape = shape;
    paintProvider = session.getPaintFactory();
    path = new Path();
  }

  @Override
  public final void draw( final Canvas canvas ) {
    path.reset();
    shape.draw( path, session );
    canvas.drawPath( path, paintProvider.getGraphLinePaint() );
  }

}
