/*
 * Marks each listed stroke id as removed or restored in the session's stroke storage through a
 * single NoteDao.updateRemovedAll call.
 */
package com.galvivel.lib.coto.note.action;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.query.NoteDao;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.List;

final class ActionHelper {
  static void apply(final EditorSession host, final List<String> ids, final boolean removed) {
    final StorageHolder ctx = host.getStorage().getStrokeStorage();
    NoteDao.updateRemovedAll(ctx, ids, removed);
  }
}
