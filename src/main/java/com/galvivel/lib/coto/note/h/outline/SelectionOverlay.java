/*
 * Draws grouping feedback in three pieces: the lasso stroke as a dashed line, a dashed padded
 * rectangle around the stroke set while it is not yet selected, and a padded border around the
 * selected group's snapshot. One Path is reused and reset before each piece. Widths, dash lengths
 * and padding all grow with the view matrix's X scale.
 */
package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.geometry.MatrixMapper;
import com.galvivel.lib.coto.note.geometry.MatrixScale;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.ViewTransform;
import com.galvivel.lib.coto.note.h.width.WidthTable;
import com.galvivel.lib.coto.note.h.stroke.PathSmoother;
import com.galvivel.lib.coto.note.selection.MutableSelection;
import com.galvivel.lib.coto.note.selection.ReadOnlySelection;
import com.galvivel.lib.coto.note.selection.Selectable;
import com.galvivel.lib.coto.note.stroke.ToolTracker;
import com.galvivel.lib.coto.note.touch.TouchSessionState;

public final class SelectionOverlay implements CanvasLayer {

  private final TouchSessionState stateObject;
  private final ToolTracker dotSource;
  private final Path path;
  private final PaintProvider paintProvider;
  private final ViewTransform view;

  /**
   * Maps the bounds corners through the view before the padding is added.
   */
  private final MatrixMapper scaleHelper;
  private final int densityDpi;

  public SelectionOverlay( final EditorSession view, final TouchSessionState stateObject, final ToolTracker dotSource ) {
    this.view = view;
    this.paintProvider = view.getPaintFactory();
    this.stateObject = stateObject;
    this.dotSource = dotSource;
    this.path = new Path();
    this.scaleHelper = new MatrixMapper( view );
    densityDpi = view.getContext().getResources().getDisplayMetrics().densityDpi;
  }

  /**
   * scaled border of selection
   */
  private Paint applyScaledDash( final Paint paint ) {
    // Sets the width and a dash on the shared grouping paint itself, so both stay on that cached
    // paint after the call.
    final float staticWidth = WidthTable.widthAtLevel( -1 );
    final float scale = MatrixScale.getScaleX( view.getMyMatrix() );
    float w = staticWidth * scale;
    paint.setStrokeWidth( w );

    // -- dash
    float r = (float) densityDpi * ( 1.0f / 32 ) * scale;
    r = r * ( 320.0f / (float) densityDpi );
    final float intervals[] = { r, r };
    paint.setPathEffect( new DashPathEffect( intervals, 0 ) );
    return paint;
  }

  /**
   * Only the top-left and bottom-right corners are mapped, and the rectangle is closed by a line
   * back to its start.
   */
  private void addOutlinePath( final Path path, final Selectable selection ) {
    final RectF rect = selection.getBounds();
    final float[] pointsWorld = { rect.left, rect.top, rect.right, rect.bottom };
    scaleHelper.mapPoints( pointsWorld );
    final float scale = MatrixScale.getScaleX( view.getMyMatrix() );
    // The padding is densityDpi / 20 times the scale: 320 dpi at scale 1 pads 16 on every side.
    float r = (float) densityDpi * ( 1.0f / 20 ) * scale;
    float wl = pointsWorld[ 0 ] - r, wt = pointsWorld[ 1 ] - r;
    float wr = pointsWorld[ 2 ] + r, wb = pointsWorld[ 3 ] + r;

    path.moveTo( wl, wt );
    path.lineTo( wr, wt );
    path.lineTo( wr, wb );
    path.lineTo( wl, wb );
    path.lineTo( wl, wt );
  }

  @Override
  public final void draw( final Canvas canvas ) {
    final Paint paint = paintProvider.getGroupingStrokePaint();
    final float[] points = dotSource.getPointsSource().getPoints();
    this.path.reset();

    PathSmoother.buildSmoothPath( path, points, 1.0f );
    canvas.drawPath( path, applyScaledDash( paint ) );

    // -- draw outline
    MutableSelection s = stateObject.getStrokeSet();
    // The dashed outline appears only for a stroke set that exists and is not yet selected.
    if ( s != null && !s.isSelected() ) {
      path.reset();
      addOutlinePath( path, s );
      canvas.drawPath( path, applyScaledDash( paint ) );
    }

    // Needs both a selected group and a snapshot; if either is missing, the border is skipped.
    if ( stateObject.getSelectedGroup() != null ) {
      ReadOnlySelection selection = stateObject.getSelectionSnapshot();
      if ( selection != null ) {
        path.reset();
        addOutlinePath( path, selection );

        // Gets the same width as the dashes, but on a different paint, and no dash effect is
        // applied here.
        Paint p = paintProvider.getSelectedGroupBorderPaint();
        float staticWidth = WidthTable.widthAtLevel( -1 );
        float scale = MatrixScale.getScaleX( view.getMyMatrix() );
        float w = staticWidth * scale;
        p.setStrokeWidth( w );
        canvas.drawPath( path, p );
      }
    }
  }

}
