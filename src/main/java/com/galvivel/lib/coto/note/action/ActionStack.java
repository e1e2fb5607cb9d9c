/*
 * Declares an undo and redo stack that takes pushed commands and exposes their history.
 */
package com.galvivel.lib.coto.note.action;

public interface ActionStack {
  void push(final Command action);

  History getHistory();

  void undo();

  void redo();

  void clear();
}
