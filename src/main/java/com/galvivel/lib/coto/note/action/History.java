package com.galvivel.lib.coto.note.action;

/**
 * Takes pushed commands and reports whether an undo or a redo is possible.
 */
public interface History {
  void push(final Command action);

  boolean canUndo();

  boolean canRedo();
}
