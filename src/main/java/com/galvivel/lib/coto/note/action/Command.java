package com.galvivel.lib.coto.note.action;

/**
 * A command as the history runs it: execute on the first apply, then undo and redo.
 */
public interface Command {
  void execute();

  void undo();

  void redo();
}
