package com.galvivel.lib.coto.note.action;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the editor's commands. The history calls execute, undo and redo; StrokeBatchAction calls
 * commit and cancel on its steps. A command overrides the ones it needs: the first apply falls
 * back to commit, a commit to redo, a redo to execute, and undo and cancel to each other.
 */
public abstract class Action implements Command, UndoableAction {

  @Override
  public void execute() {
    commit();
  }

  @Override
  public void commit() {
    redo();
  }

  @Override
  public void redo() {
    execute();
  }

  @Override
  public void undo() {
    cancel();
  }

  @Override
  public void cancel() {
    undo();
  }

  static List<String> copyOf(final List<String> list) {
    return new ArrayList<String>(list);
  }
}
