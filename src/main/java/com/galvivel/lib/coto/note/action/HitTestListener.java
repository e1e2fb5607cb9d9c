/*
 * Collects the strokes that lie wholly inside a polygon while a rect query walks the stored items.
 * Each stroke's transformed points are tested against the polygon in bounds with an even-odd rule.
 * A stroke goes into the shared result list only if every point is inside, and bounds-only items
 * are ignored.
 */
package com.galvivel.lib.coto.note.action;

import com.galvivel.lib.coto.note.editor.points.PointBounds;
import com.galvivel.lib.coto.note.model.BoundedItem;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.query.PointsStore;
import com.galvivel.lib.coto.note.query.RectQuery.RectCallback;

import java.util.List;

public final class HitTestListener implements RectCallback {
  final PointsStore pointsStore;
  final PointBounds bounds;
  final List<PointedStroke> result;

  public HitTestListener(
      final PointsStore pointsStore, final PointBounds bounds, final List<PointedStroke> result) {
    this.pointsStore = pointsStore;
    this.bounds = bounds;
    this.result = result;
  }

  @Override
  public void onBounds(BoundedItem element) {}

  @Override
  public void onStroke(final PointedStroke stroke) {
    try {
      final float[] box = this.pointsStore.getTransformedPoints(stroke);
      float x;
      float y;
      boolean allOk = true;
      final PointBounds bounds = this.bounds;
      final int len = box.length / 2;
      for (int i = 0; i < len; i++) {
        final int j = i * 2;
        x = box[j];
        y = box[j + 1];
        // Coordinates are truncated toward zero before the test, so 10.9 is tested as 10 and -0.5
        // as 0.
        int xInt = (int) x;
        int yInt = (int) y;
        boolean odd = false;
        final int nvert = bounds.count;
        final int[] verty = bounds.ys;
        final int[] vertx = bounds.xs;
        // even-odd test of the point against the polygon edges
        for (int i2 = 0, j2 = nvert - 1; i2 < nvert; j2 = i2++) {
          // An edge counts only if one end is strictly below the point's row and the other is at
          // or above it. This keeps horizontal edges out, so the division below never divides by
          // zero.
          final boolean crosses =
              (verty[i2] < yInt && verty[j2] >= yInt) || (verty[j2] < yInt && verty[i2] >= yInt);
          // Takes the x where the edge meets the row. For example, edge (0,0)-(10,10) at y 4 gives
          // 0 + 4/10*10 = 4, so a point with x 5 lies right of it and flips the parity.
          final boolean left =
              crosses
                  && vertx[i2] + (float) (yInt - verty[i2]) / (verty[j2] - verty[i2]) * (vertx[j2] - vertx[i2])
                      < xInt;
          if (crosses && left) {
            odd = !odd;
          }
        }
        if (!odd) {
          allOk = false;
          break;
        }
      }
      // An empty point array leaves allOk true, so a stroke with no points is added.
      if (allOk) {
        this.result.add(stroke);
      }
    } catch (final Exception e) {
      // strokes that cannot be tested are skipped
    }
  }
}
