package com.galvivel.lib.coto.note.action;

/**
 * Receives pushed actions and reports whether an undo or a redo is possible.
 */
public interface ActionListener {
  void push(final Action2 action);

  boolean canUndo();

  boolean canRedo();
}
