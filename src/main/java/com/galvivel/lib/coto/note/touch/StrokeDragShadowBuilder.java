/*
 * Builds the drag shadow for a set of selected strokes. The constructor looks up the selection's
 * strokes once and wraps them in a `StrokePreviewDrawable`; the framework then asks for shadow
 * metrics and draws the shadow. The metrics map the selection bounds through the session matrix
 * and pad them by a fixed margin. The drawable and the shadow are sized to that box, and the touch
 * point is placed where the original touch falls inside it, exposed as the fractions `anchorX` and
 * `anchorY`.
 */
package com.galvivel.lib.coto.note.touch;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.geometry.MatrixMapper;
import com.galvivel.lib.coto.note.selection.ReadOnlySelection;
import com.galvivel.lib.coto.note.model.PointedStroke;

import java.util.List;

/**
 * 選択ストロークのプレビューを StrokePreviewDrawable で描くドラッグシャドウ.
 * タッチ位置をシャドウ内の相対位置 (anchorX, anchorY) として記録する。
 */
public final class StrokeDragShadowBuilder extends View.DragShadowBuilder {

  private final float[] touchPoint;
  private final ReadOnlySelection selection;
  private final MatrixMapper matrixMapper;
  private final Drawable shadowDrawable;

  /**
   * Stays -1 until `onProvideShadowMetrics` runs; after that it is the touch position as a
   * fraction of the shadow's width (`anchorY`: height).
   */
  public float anchorX = -1;
  public float anchorY = -1;

  /**
   * ShadowBuilderを作成する。
   *
   * @param host エディターセッション
   * @param touchPoint タッチポイント (x, y)
   * @param selection 選択集合 (ReadOnlySelection)
   */
  public StrokeDragShadowBuilder(final EditorSession host,
      final float[] touchPoint,
      final ReadOnlySelection selection) {
    // The host must also be a `View`; otherwise this cast throws `ClassCastException`.
    super((View) host);
    this.touchPoint = touchPoint;
    this.selection = selection;
    this.matrixMapper = new MatrixMapper(host);

    // Strokes are fetched once here, so the preview does not follow later changes to the
    // selection.
    final List<PointedStroke> strokes = EraseQuery.findStrokes(
        host, selection);

    this.shadowDrawable = new StrokePreviewDrawable(host, strokes);
  }

  @Override
  public void onDrawShadow(Canvas canvas) {
    shadowDrawable.draw(canvas);
  }

  @Override
  public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
    {
      final RectF bounds = selection.getBounds();
      final float[] pts = {bounds.left, bounds.top, bounds.right, bounds.bottom};
      // Only the top-left and bottom-right corners are mapped, as two (x, y) pairs in one array.
      matrixMapper.mapPoints(pts);
      final RectF transformedBounds = new RectF(pts[0], pts[1], pts[2], pts[3]);
      final float margin = 10.0f;
      final RectF shadowBounds = new RectF(
          transformedBounds.left - margin,
          transformedBounds.top - margin,
          transformedBounds.right + margin,
          transformedBounds.bottom + margin);
      final float shadowWidth = shadowBounds.right - shadowBounds.left;
      final float shadowHeight = shadowBounds.bottom - shadowBounds.top;
      // Example: padded left 90, width 200, touch x 140 gives anchorX (140 − 90) / 200 = 0.25.
      this.anchorX = (touchPoint[0] - shadowBounds.left) / shadowWidth;
      this.anchorY = (touchPoint[1] - shadowBounds.top) / shadowHeight;
      // The drawable's bounds start at the origin with the shadow's size, so it fills the shadow
      // canvas.
      shadowDrawable.setBounds(0, 0, (int) shadowWidth, (int) shadowHeight);
      outShadowSize.set((int) shadowWidth, (int) shadowHeight);
      // A touch on or beyond the top or left edge (anchor ≤ 0) centres the shadow instead.
      // Otherwise multiplying back gives the touch offset, e.g. 200 × 0.25 = 50 px from the left.
      if (anchorX > 0 && anchorY > 0) {
        final int ax = (int) (shadowWidth * anchorX);
        final int ay = (int) (shadowHeight * anchorY);
        outShadowTouchPoint.set(ax, ay);
      } else {
        final int ax = (int) (shadowWidth / 2f);
        final int ay = (int) (shadowHeight / 2f);
        outShadowTouchPoint.set(ax, ay);
      }
    }
  }
}
