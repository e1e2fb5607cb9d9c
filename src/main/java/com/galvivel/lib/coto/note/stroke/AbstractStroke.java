/*
 * Records the points of one in-progress stroke. begin starts a new StrokePath with the first point
 * and marks the pointer active, addPoint appends while a path exists, and clear drops the path.
 * The path reference is only swapped under lock, so getPath and getPointsSource can be called from
 * other threads while input continues.
 */
package com.galvivel.lib.coto.note.stroke;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 描画中のストロークの入力座標列を保持する基底クラス。
 * 入力開始から終了（clear）までの座標のスナップショットを提供する。
 * ペン（ToolTracker）と第2ペン（SecondaryToolTracker）が継承する。
 *
 */
public abstract class AbstractStroke implements TrackerBase {

  private final Object lock = new Object();

  public Integer pointerId;

  /** 描画中のポインタが有効か */
  public boolean active;

  /** 入力された座標の蓄積 */
  StrokePath path;

  AbstractStroke() {
  }

  private void setPointerId(int pointerId) {
    this.pointerId = pointerId;
  }

  /**
   * 座標列を複製して返す。
   */
  public final PointPath getPath() {
    synchronized (lock) {
      if (this.path != null) {
        return new StrokePath(this.path);
      }
    }
    return null;
  }

  /**
   * Does nothing before begin or after clear, because there is no path to append to.
   */
  public final void addPoint(float x, float y) {
    synchronized (lock) {
      if ((this.path != null)) {
        this.path.addPoint(new PointF(x, y));
      }
    }
  }

  /**
   * Builds the path outside the lock and publishes it in one assignment, so readers see either the
   * old path or one that already holds pt.
   */
  public final void begin(MotionEvent event, int actionIndex, PointF pt) {
    StrokePath path = new StrokePath();
    path.addPoint(pt);

    synchronized (lock) {
      this.path = path;
    }

    setPointerId(event.getPointerId(actionIndex));

    this.active = true;
  }

  /**
   * Retrieve points
   */
  public final PointsSource getPointsSource() {
    synchronized (lock) {
      // The source keeps the path it was made with, so a clear before getPoints cannot null it.
      final StrokePath current = this.path;
      if (current != null) {
        return new PointsSource() {
          @Override
          public float[] getPoints() {
            return current.getPoints();
          }
        };
      }
    }
    // With no path, the caller gets an empty array, never null.
    return new PointsSource() {
      @Override
      public float[] getPoints() {
        return new float[0];
      }
    };
  }

  @Override
  public final boolean isActive() {
    return this.active;
  }

  @Override
  public final void reset() {
    clear();
  }

  /** 状態を初期化する。 */
  public final void clear() {
    this.active = false;

    synchronized (lock) {
      this.path = null;
    }

    this.pointerId = null;
  }

}
