package com.galvivel.lib.coto.note.action;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.selection.ReadOnlySelection;

import java.util.List;

/**
 * Captures the selection's type, id, stroke uuids and pts uuids when the action is built.
 * Subclasses read type, id and ids.
 */
abstract class BaseAction extends Action {
  final EditorSession host;
  final List<String> ids;
  final int type;
  final String id;
  private final List<String> ptsUuids;

  BaseAction(final EditorSession host, final ReadOnlySelection selection) {
    this.type = selection.getType();
    this.id = selection.getId();
    this.host = host;
    this.ids = copyOf(selection.getStrokeUuids());
    this.ptsUuids = copyOf(selection.getPtsUuids());
  }
}
