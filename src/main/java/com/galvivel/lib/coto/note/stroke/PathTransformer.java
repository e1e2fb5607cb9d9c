/*
 * Serves stroke point arrays by key from an in-memory cache. On a miss it loads them from the
 * stroke-pts storage and decodes them. It can also apply a stroke's stored nine-value matrix to a
 * copy of its points. getItemPoints, getStrokePoints, getTransformedPoints and putPoints all share
 * the cache, and the arrays it holds are returned to callers as they are.
 */
package com.galvivel.lib.coto.note.stroke;

import android.graphics.Matrix;

import com.galvivel.lib.coto.note.db.PtsReader;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.geometry.ArrayCopy;
import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;
import com.galvivel.lib.coto.note.query.PointsStore;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * キーごとの点列をキャッシュし、行列で変換した点列を提供する。
 */
public final class PathTransformer implements PointsStore {

  private final EditorSession host;
  private final StorageHolder params;
  /** キーごとの点列のキャッシュ */
  Map<String, float[]> cache = new ConcurrentHashMap<String, float[]>();

  public PathTransformer(EditorSession host) {
    this.host = host;
    this.params = this.host.getStorage().getStrokePtsStorage();
  }

  /**
   * キーに対応する点列を返す。キャッシュに無ければ読み込んでデコードし登録する。
   */
  private float[] loadValues(final String key) {
    final float[] cached = this.cache.get(key);
    if (cached != null) {
      return cached;
    }

    PtsReader.queryPts(params, key, new PtsReader.PtsCallback() {
      @Override
      public void onPts(BinaryData bin) {
        try {
          float[] decoded = FloatArrayCodec.deserialize(bin.getData());
          cache.put(key, decoded);
        } catch (Exception e) {
          // ignore
        }
      }
    });

    // This second lookup only succeeds if queryPts ran the callback before returning. A missing
    // record or a failed decode caches nothing, so the next call queries storage again.
    final float[] val = this.cache.get(key);
    if (val != null) {
      return val;
    }

    return new float[0];
  }

  /**
   * 変形行列を点列に適用して変換後の点列を返す。Exception時は空配列を返す。
   */
  private float[] transformPoints(byte[] matrixValues, String ptsKey) {
    try {
      float[] values = FloatArrayCodec.deserialize(matrixValues);
      Matrix matrix = new Matrix();
      matrix.setValues(values);

      // Matrix.mapPoints rewrites its argument in place, so the loaded array goes through
      // ArrayCopy.copyOf first. Example: matrix values [1,0,5, 0,1,7, 0,0,1] move the points [2,3]
      // to [7,10].
      float[] mapped = mapPoints(loadValues(ptsKey));
      matrix.mapPoints(mapped);

      return mapped;
    } catch (Exception e) {
      return new float[0];
    }
  }

  private static float[] mapPoints(final float[] src) {
    return ArrayCopy.copyOf(src);
  }

  @Override
  public void putPoints(String key, float[] points) {
    this.cache.put(key, points);
  }

  @Override
  public float[] getItemPoints(StrokeRecord item) {
    return loadValues(item.getPtsUuid());
  }

  @Override
  public float[] getStrokePoints(PointedStroke shape) {
    return loadValues(shape.getPtsUuid());
  }

  @Override
  public float[] getTransformedPoints(PointedStroke shape) {
    return transformPoints(shape.getEncodedMatrix(), shape.getPtsUuid());
  }

}
