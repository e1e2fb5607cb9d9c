/*
 * Stores a stroke's points in input order, skipping a point equal to the one just added, and
 * flattens them into an x,y array on demand.
 */
package com.galvivel.lib.coto.note.stroke;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 点列を保持し、座標を [x0,y0,x1,y1,...] の配列として提供する。
 */
public final class StrokePath implements PointPath {

  private RectF bounds;

  private final List<PointF> points;

  /** 重複点を除去する為の直前点 */
  private PointF lastPoint;

  public StrokePath() {
    this(new ArrayList<PointF>());
  }

  public StrokePath(StrokePath src) {
    this(src.getPointList());
  }

  private StrokePath(List<PointF> points) {
    this.points = new ArrayList<PointF>(points.size());
    for (PointF pt : points) {
      this.points.add(pt);
    }
  }

  /**
   * 直前の点と同じ座標の点は追加しない。
   */
  public void addPoint(PointF pt) {
    // Only consecutive repeats are dropped: adding (1,1),(1,1),(2,2),(1,1) keeps three points.
    // lastPoint is a copy, so later changes to pt do not affect the check.
    synchronized (points) {
      if ((lastPoint == null) || ((lastPoint.x != pt.x) || (lastPoint.y != pt.y))) {
        points.add(pt);

        bounds = null;

        lastPoint = new PointF(pt.x, pt.y);
      }
    }
  }

  /**
   * 全座標を [x0,y0,x1,y1,...] の配列に変換して返す。
   *
   * @return points
   */
  @Override
  public float[] getPoints() {
    synchronized (points) {
      List<PointF> allPoints = points;
      int pointsNum = allPoints.size();
      // Each point takes two slots, so [(1,2),(3,4)] becomes [1,2,3,4] and an empty path gives an
      // array of length 0.
      float[] result = new float[pointsNum * 2];
      for (int i = 0; i < pointsNum; i++) {
        PointF pointAtIndex = allPoints.get(i);
        int pos = i * 2;
        result[pos] = pointAtIndex.x;
        result[pos + 1] = pointAtIndex.y;
      }
      return result;
    }
  }

  @Override
  public List<PointF> getPointList() {
    synchronized (points) {
      return points;
    }
  }
}
