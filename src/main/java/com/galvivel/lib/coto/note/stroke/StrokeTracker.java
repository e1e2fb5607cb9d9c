/*
 * Minimal contract for an input tracker: report whether it is active, and reset it.
 */
package com.galvivel.lib.coto.note.stroke;

public interface StrokeTracker {

  boolean isActive();

  void reset();
}
