package com.galvivel.lib.coto.note.touch;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.selection.ReadOnlySelection;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.query.GroupQuery;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.ArrayList;
import java.util.List;

public final class EraseQuery {
  /**
   * Returns a new list filled by GroupQuery callbacks for the selection's stroke uuids, in callback
   * order. The list is never null.
   */
  public static List<PointedStroke> findStrokes(final EditorSession host, final ReadOnlySelection selection) {
    final List<String> ids = selection.getStrokeUuids();
    final List<PointedStroke> list = new ArrayList<PointedStroke>();
    final StorageHolder ctx = host.getStorage().getStrokeStorage();
    final GroupQuery.ItemCallback callback = new GroupQuery.ItemCallback() {
      @Override
      public void onItem(final PointedStroke stroke) {
        list.add(stroke);
      }
    };
    GroupQuery.forEachWithUuids(ctx, ids, callback);
    return list;
  }
}
