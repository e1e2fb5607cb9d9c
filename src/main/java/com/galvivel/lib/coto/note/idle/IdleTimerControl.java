/*
 * Lets callers record activity with touch and end the polling with stop.
 */
package com.galvivel.lib.coto.note.idle;

public interface IdleTimerControl {
  void touch();

  void stop();
}
