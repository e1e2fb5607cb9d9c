package com.galvivel.lib.coto.note.action;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.query.ItemDao;
import com.galvivel.lib.coto.note.query.NoteDao;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.List;

/**
 * Deletes a group and moves its members to group "0". Cancel puts them back under the group and
 * restores it.
 */
public final class UngroupAction extends Action {
  private final EditorSession host;
  private final List<String> ids;
  private final String groupUuid;

  public UngroupAction(
      final EditorSession host, final String groupUuid, final List<String> memberUuids) {
    this.host = host;
    this.groupUuid = groupUuid;
    this.ids = copyOf(memberUuids);
  }

  private void delete() {
    final StorageHolder ctx = this.host.getStorage().getStrokeStorage();
    // The members are ungrouped before the group is marked removed. Cancel does the reverse of
    // this order.
    NoteDao.setGroup(ctx, "0", this.ids);
    ItemDao.updateRemoved(ctx, this.groupUuid, true);
    Broadcaster.getInstance().dispatch(ActionType.OBJECT_REMOVED);
  }

  @Override
  public void execute() {
    // Execute and commit run the same delete, and each one dispatches OBJECT_REMOVED.
    delete();
  }

  @Override
  public void commit() {
    delete();
  }

  @Override
  public void cancel() {
    final StorageHolder ctx = this.host.getStorage().getStrokeStorage();
    NoteDao.setGroup(ctx, this.groupUuid, this.ids);
    ItemDao.updateRemoved(ctx, this.groupUuid, false);
    Broadcaster.getInstance().dispatch(ActionType.OBJECT_ADDED);
  }
}
