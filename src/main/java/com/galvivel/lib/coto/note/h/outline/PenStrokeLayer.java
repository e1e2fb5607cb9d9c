/*
 * Draws the stroke currently being drawn with the pen. Every draw rebuilds a smoothed path from
 * the tracker's points. It strokes that path only when the selected tool is a pen, with a width
 * set from the pen's level and the view's X scale.
 */
package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.galvivel.lib.coto.note.geometry.MatrixScale;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.stroke.PathSmoother;
import com.galvivel.lib.coto.note.h.width.WidthTable;
import com.galvivel.lib.coto.note.stroke.SecondaryToolTracker;
import com.galvivel.lib.coto.note.tool.Pen;
import com.galvivel.lib.coto.note.tool.Tool;
import com.galvivel.lib.coto.note.tool.ToolType;

public final class PenStrokeLayer implements CanvasLayer {

  private final EditorSession view;
  private final SecondaryToolTracker strokeSource;
  private final Path path;
  /**
   * Created on first use and kept; its color is taken from the tool selected at that moment.
   */
  public Paint penPaint;

  public PenStrokeLayer( final EditorSession view,
      final SecondaryToolTracker strokeSource ) {
    this.view = view;
    this.strokeSource = strokeSource;
    path = new Path();
  }

  public final Paint getPenPaint() {
    if ( penPaint == null ) {
      penPaint = PaintFactory.createStrokePaint( Color.BLACK );
      final Tool tool = view.getToolSet().getSelectedTool();
      if ( tool.getType() == ToolType.PEN ) {
        penPaint.setColor( Pen.class.cast( tool ).getColor() );
      }
    }
    return penPaint;
  }

  @Override
  public final void draw( final Canvas canvas ) {
    final float[] points = strokeSource.getPointsSource().getPoints();
    // The path object is reused across frames, so it is emptied before the current points are
    // added.
    path.reset();
    PathSmoother.buildSmoothPath( path, points, 1f );

    // -- draw
    final Tool tool = view.getToolSet().getSelectedTool();

    if ( tool.getType() == ToolType.PEN ) {
      final Pen pen = Pen.class.cast( tool );
      // draw
      final Paint paint = getPenPaint();
      // The screen width is the level width times the X scale: a level width of 2 at scale 1.5
      // gives 3.
      final float v = WidthTable.widthAtLevel( pen.getWidth() );
      final float s = MatrixScale.getScaleX( view.getMyMatrix() );
      paint.setStrokeWidth( v * s );
      canvas.drawPath( path, paint );
    }

  }

}
