/*
 * Hook that IdleTimer's polling thread calls on each check that finds idleness.
 */
package com.galvivel.lib.coto.note.idle;

public interface IdleCallback {
  void onIdle();
}
