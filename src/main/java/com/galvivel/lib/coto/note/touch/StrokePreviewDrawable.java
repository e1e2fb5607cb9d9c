/*
 * A transparent `ColorDrawable` that paints a fixed set of strokes as a drag preview. The
 * constructor reads the x scale of the session matrix. For each stroke it loads the serialized
 * points through `PtsReader`, decodes them and applies the stroke's own matrix. It then shifts all
 * segments so their combined top-left lands at the origin and scales them by the session scale.
 * `draw` only rebuilds a smoothed path per segment and strokes it with that segment's colour and a
 * width scaled by the same factor.
 */
package com.galvivel.lib.coto.note.touch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;

import com.galvivel.lib.coto.note.db.PtsReader;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.stroke.PathSmoother;
import com.galvivel.lib.coto.note.geometry.MatrixMultiplier;
import com.galvivel.lib.coto.note.geometry.MatrixScale;
import com.galvivel.lib.coto.note.h.outline.PaintFactory;
import com.galvivel.lib.coto.note.h.width.WidthTable;
import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.BoundsArray;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;
import com.galvivel.lib.coto.note.query.bounds.ListBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Lightweight wrapper Drawable for stroke dragging.
 * 1. Query stroke data from DB during initialization
 * 2. Pre-build segments (points conversion done in advance)
 * 3. draw() only renders paths
 */
final class StrokePreviewDrawable extends ColorDrawable {

  /**
   * Static, so shared by every instance; it is never reassigned in this class and stays 1.0 when
   * passed to `PathSmoother`.
   */
  private static float previewScale = 1.0f;

  /**
   * プレビュー用のセグメント情報.
   */
  static final class PreviewSegment {
    int color;
    int width;
    /**
     * Interleaved x, y pairs, overwritten in place by `buildSegments` into preview coordinates.
     */
    float[] points;

    PreviewSegment(int color, int width, float[] points) {
      this.color = color;
      this.width = width;
      this.points = points;
    }
  }

  private final List<PreviewSegment> segments;
  private final float scale;
  private final Path path = new Path();
  private Paint paint;

  StrokePreviewDrawable(final EditorSession host,
      final List<PointedStroke> strokes) {
    // Alpha 0 makes the base colour transparent; `draw` is overridden without calling `super`, so
    // that colour is never painted.
    super(Color.argb(0, 255, 255, 255));
    // Only the x scale is read; it scales both axes and the stroke widths.
    scale = MatrixScale.getScaleX(host.getMyMatrix());
    segments = buildSegments(host, scale, strokes);
  }

  /**
   * Build segments from stroke data.
   */
  private static List<PreviewSegment> buildSegments(
      final EditorSession host,
      final float scale,
      final List<PointedStroke> strokes) {
    final boolean hasData = strokes.size() > 0;
    // An empty input returns no segments, which also avoids taking minimum bounds over an empty
    // list.
    if (!hasData) {
      return new ArrayList<PreviewSegment>();
    }

    final List<BoundsArray> bounds =
        new ArrayList<BoundsArray>(strokes.size());
    final List<PreviewSegment> segList =
        new ArrayList<PreviewSegment>(strokes.size());

    for (final PointedStroke pstroke : strokes) {
      final String ptsUuid = pstroke.getPtsUuid();
      final int color = pstroke.getColor();
      final int width = pstroke.getLogicalStrokeWidth();

      final PointedStroke st = pstroke;
      // The callback fills `bounds` and `segList`, and both are read right after the loop, so only
      // points delivered by then appear in the preview.
      PtsReader.queryPts(host.getStorage().getStrokePtsStorage(), ptsUuid,
          new PtsReader.PtsCallback() {
            @Override
            public void onPts(BinaryData data) {
              // Any exception while decoding or mapping drops this stroke from the preview without
              // an error.
              try {
                final float[] sp = FloatArrayCodec.deserialize(data.getData());
                final Matrix mat = new Matrix();
                // The stroke's stored matrix places its raw points on the page before the bounds
                // are measured.
                mat.setValues(st.getMatrixValues());
                mat.mapPoints(sp);
                bounds.add(new BoundsArray(sp));
                segList.add(new PreviewSegment(color, width, sp));
              } catch (Exception e) {
                // skip
              }
            }
          });
    }

    // Negated minima move the union's top-left to the origin; e.g. min left 120 and min top 40
    // give dx −120 and dy −40.
    final float dy = -ListBounds.minTop(bounds);
    final float dx = -ListBounds.minLeft(bounds);
    final float[] tran = {
        1f, 0f, dx,
        0f, 1f, dy,
        0f, 0f, 1f};

    final float[] scaleMat = {
        scale, 0f, 0f,
        0f, scale, 0f,
        0f, 0f, 1f};

    final float[] resultMat = MatrixMultiplier.multiply(scaleMat, tran);

    // `Matrix.setValues` takes nine values in row-major order, matching the layout of `tran` and
    // `scaleMat`.
    final Matrix mat = new Matrix();
    mat.setValues(resultMat);

    // 図形点座標を結果行列で変換
    for (final PreviewSegment seg : segList) {
      // Mapped in place, so each segment's array now holds preview coordinates.
      mat.mapPoints(seg.points);
    }

    return segList;
  }

  @Override
  public void draw(Canvas canvas) {
    // The paint is created on the first draw and reused; its width and colour are reset for every
    // segment.
    if (paint == null) {
      paint = PaintFactory.createStrokePaint(Color.BLACK);
    }
    final Paint p = paint;
    for (final PreviewSegment seg : segments) {
      // One `Path` is reused, so it must be reset before each segment.
      path.reset();
      PathSmoother.buildSmoothPath(path, seg.points, previewScale);
      // The logical width level goes through `WidthTable`, then is multiplied by the same scale as
      // the points.
      p.setStrokeWidth(WidthTable.widthAtLevel(seg.width) * scale);
      p.setColor(seg.color);
      canvas.drawPath(path, p);
    }
  }
}
