/*
 * Holds one tracked pointer's latest position and active flag for subclasses that also supply the
 * radius. getPoint hands readers a fresh copy taken under lock, and clear or reset empties all
 * three mutable fields.
 */
package com.galvivel.lib.coto.note.stroke;

import android.graphics.PointF;

public abstract class AbstractPointTracker implements PointSource, StrokeTracker {

  public final Object lock = new Object();

  public Integer pointerId;

  public boolean active;

  public PointF point;

  @Override
  public final PointF getPoint() {
    // An inactive tracker returns null without taking the lock.
    if (!active) {
      return null;
    }
    synchronized (lock) {
      if (point != null) {
        // Copy for ensure safe call from other thread
        return new PointF(point.x, point.y);
      }
    }
    return null;
  }

  @Override
  public final boolean isActive() {
    return this.active;
  }

  @Override
  public final void reset() {
    // set to initial condition
    clear();
  }

  public final void clear() {
    this.active = false;
    this.pointerId = null;
    synchronized (lock) {
      this.point = null;
    }
  }
}
