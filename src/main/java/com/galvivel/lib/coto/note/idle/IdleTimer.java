package com.galvivel.lib.coto.note.idle;

import java.util.Calendar;

/**
 * <p>Creates background thread</p>
 * <p>
 * Actively check idle timeout at intervals of 100 msecs.
 * A method of {@link IdleCallback} interface is called when idle is detected.
 * The thread is intended to stop by calling {@link IdleTimer#stop()} method
 * </p>
 */
public final class IdleTimer implements IdleTimerControl, Runnable {

  /**
   * Static, so every IdleTimer shares this 5000 ms timeout.
   */
  private static long timeoutMillis = 5000;

  private final IdleCallback callback;
  private volatile boolean running;
  private boolean stopped;
  private Long lastTouchMillis;

  public IdleTimer( IdleCallback callback ) {
    this.callback = callback;
    this.running = true;
    this.stopped = false;
    // The polling thread starts in the constructor, so it runs as soon as the object exists.
    Thread th = new Thread( this );
    th.setPriority( Thread.MIN_PRIORITY );
    th.start();
  }

  @Override
  public final void touch() {
    lastTouchMillis = Calendar.getInstance().getTimeInMillis();
  }

  @Override
  public final void stop() {
    this.running = false;
  }

  @Override
  public final void run() {
    while ( this.running ) {

      // There is no idle before the first touch. Once idle, onIdle repeats on every 100 ms pass
      // until the next touch, because lastTouchMillis is never cleared.
      boolean idle = lastTouchMillis != null && lastTouchMillis + timeoutMillis <= Calendar.getInstance().getTimeInMillis();

      if ( idle ) {
        callback.onIdle();
      }

      try {
        Thread.sleep( 100 );
      } catch ( final Exception e ) {
      }
    }
    this.stopped = true;
  }

}
