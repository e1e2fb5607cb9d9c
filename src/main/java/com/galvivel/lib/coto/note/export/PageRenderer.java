/*
 * Base for page exporters: it reads a page's strokes from stroke storage, loads each stroke's
 * points from point storage, maps them through the stroke's own matrix and passes them to a
 * callback. The same loading feeds both the bounds pass, which finds the drawn area plus a margin,
 * and drawing through PathPainter. Subclasses call getBounds and applyTranslation before painting
 * so the drawn area starts at the canvas origin.
 */
package com.galvivel.lib.coto.note.export;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.galvivel.lib.coto.note.db.PtsReader;
import com.galvivel.lib.coto.note.h.stroke.PathSmoother;
import com.galvivel.lib.coto.note.h.width.WidthTable;
import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.model.UuidValue;
import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;
import com.galvivel.lib.coto.note.query.PageContentDao;
import com.galvivel.lib.coto.note.query.bounds.FloatBounds;
import com.galvivel.lib.coto.note.storage.StorageHolder;

abstract class PageRenderer implements Exportable {
  final String pageUuid;
  final StorageHolder strokeStorage;
  final StorageHolder ptsStorage;
  /**
   * Shared paint set up for round-capped black strokes; PathPainter overwrites its width and
   * colour for every stroke it draws.
   */
  final Paint paint;
  /**
   * Reused for every loaded stroke, so its values only hold the matrix of the most recently loaded
   * stroke.
   */
  final Matrix matrix = new Matrix();
  /**
   * Filled on the first getBounds call and returned unchanged afterwards, so later changes to the
   * page don't move it.
   */
  private float[] bounds;

  PageRenderer(String pageUuid, StorageHolder strokeStorage, StorageHolder ptsStorage) {
    this.pageUuid = pageUuid;
    this.strokeStorage = strokeStorage;
    this.ptsStorage = ptsStorage;

    paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(1.0f);
    paint.setColor(Color.BLACK);
  }

  /** Loads the points of a stroke, maps them with the stroke's matrix and hands them on. */
  final void loadStroke(final StrokeRecord sr, final StrokeCallback callback) {
    // Points are decoded and then transformed in place by the stroke's own matrix; if decoding
    // either array throws, the exception is swallowed and the callback is never called for that
    // stroke.
    PtsReader.queryPts(ptsStorage, sr.getPtsUuid(), new PtsReader.PtsCallback() {
      @Override
      public void onPts(BinaryData bd) {
        try {
          final float[] pts =
              FloatArrayCodec.deserialize(bd.getData());
          matrix.setValues(FloatArrayCodec.deserialize(sr.getEncodedMatrix()));
          matrix.mapPoints(pts);
          callback.onStroke(sr, pts);
        } catch (Exception ignore) {
        }
      }
    });
  }

  /** Moves the top-left corner of the bounds to the origin of the canvas. */
  final void applyTranslation(Canvas canvas) {
    final float[] bounds = getBounds();
    final Matrix matrix = new Matrix();
    // Pure translation by minus the first two bounds values; with bounds starting at (40, 15), a
    // point at (40, 15) is drawn at (0, 0).
    final float[] matrixValues = new float[]{
        1.0f, 0.0f, -bounds[0],
        0.0f, 1.0f, -bounds[1],
        0.0f, 0.0f, 1.0f};
    matrix.setValues(matrixValues);
    // This replaces any matrix the canvas had rather than adding to it.
    canvas.setMatrix(matrix);
  }

  /**
   * Returns left, top, right and bottom, computed once per renderer from every stroke of the page
   * and cached in the field.
   */
  protected final float[] getBounds() {
    if (bounds == null) {
      final BoundsCollector collector = new BoundsCollector() {
        @Override
        public void onContent(final StrokeRecord sr) {
          loadStroke(sr, new StrokeCallback() {
            @Override
            public void onStroke(StrokeRecord record, float[] points) {
              float left = FloatBounds.min(points);
              float top = FloatBounds.minOdd(points);
              float right = FloatBounds.max(points);
              float bottom = FloatBounds.maxOdd(points);
              // The first stroke sets each Float; later strokes can only widen the box, merged by
              // min and max.
              minX = (minX == null) ? left : Math.min(minX, left);
              minY = (minY == null) ? top : Math.min(minY, top);
              maxX = (maxX == null) ? right : Math.max(maxX, right);
              maxY = (maxY == null) ? bottom : Math.max(maxY, bottom);
            }
          });
        }
      };

      PageContentDao.loadContents(strokeStorage, new UuidValue(pageUuid), collector);

      // The collector is read as soon as loadContents returns, so only strokes delivered by then
      // count. For a 200 by 80 area the margin is max(10, 4) = 10 on every side.
      if (collector.minX != null && collector.minY != null
          && collector.maxX != null && collector.maxY != null) {
        // margin of 5% of the larger side on every edge
        float margin = Math.max((collector.maxX - collector.minX) * 0.05f,
            (collector.maxY - collector.minY) * 0.05f);
        bounds = new float[]{
            collector.minX - margin,
            collector.minY - margin,
            collector.maxX + margin,
            collector.maxY + margin};
      } else {
        // A page with no strokes, or whose points all fail to load, gets a fixed 100 by 100 area
        // at the origin.
        bounds = new float[]{0.0f, 0.0f, 100.0f, 100.0f};
      }
    }
    return bounds;
  }

  interface StrokeCallback {
    void onStroke(StrokeRecord sr, float[] pts);
  }

  /**
   * Draws each stroke it receives on the canvas as a smoothed path in the stroke's own width and
   * colour.
   */
  static final class PathPainter implements StrokeCallback {
    private final Canvas canvas;
    private final Paint paint;
    private final Path path;
    private final float strokeScale;

    PathPainter(Canvas canvas, Paint paint, Path path) {
      this.canvas = canvas;
      this.paint = paint;
      this.path = path;
      this.strokeScale = 1.0f;
    }

    @Override
    public void onStroke(StrokeRecord sr, float[] pts) {
      // The one path is reused, so it is cleared before each stroke is built into it.
      path.reset();
      PathSmoother.buildSmoothPath(path, pts, strokeScale);
      float width = WidthTable.widthOfPoint(sr);
      int color = sr.getColor();
      paint.setStrokeWidth(width);
      paint.setColor(color);
      canvas.drawPath(path, paint);
    }
  }

  /**
   * Holds the running extents; the fields stay null until a stroke's points arrive, and the
   * private constructor limits subclasses to code inside PageRenderer.
   */
  abstract static class BoundsCollector implements PageContentDao.ContentCallback {
    protected Float minX = null;
    protected Float minY = null;
    protected Float maxX = null;
    protected Float maxY = null;

    private BoundsCollector() {}
  }

  /**
   * Counts the strokes seen so far, starting at zero; the subclass does the incrementing.
   */
  abstract static class CountingCallback implements PageContentDao.ContentCallback {
    protected int count = 0;
  }
}
