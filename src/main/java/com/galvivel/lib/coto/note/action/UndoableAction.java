/*
 * Three-step action contract of execute, commit and cancel, as StrokeBatchAction calls them.
 */
package com.galvivel.lib.coto.note.action;

public interface UndoableAction {
  void execute();

  void commit();

  void cancel();
}
