package com.galvivel.lib.coto.note.action;

/**
 * Undo history that receives actions through push and steps through them with undo and redo.
 */
public interface ActionStack {
  void push(final Action2 action);

  ActionListener getHistory();

  void undo();

  void redo();

  void clear();
}
