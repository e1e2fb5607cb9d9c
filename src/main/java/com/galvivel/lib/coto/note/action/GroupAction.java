package com.galvivel.lib.coto.note.action;

import android.graphics.RectF;

import com.galvivel.lib.coto.note.db.BoundsWriter;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.selection.ReadOnlySelection;
import com.galvivel.lib.coto.note.model.CanvasElement;
import com.galvivel.lib.coto.note.model.CanvasElementImpl;
import com.galvivel.lib.coto.note.query.ItemDao;
import com.galvivel.lib.coto.note.query.NoteDao;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.List;
import java.util.UUID;

/**
 * Groups the selected items under a new group id. Cancel moves them back to group "0" and marks
 * the group removed.
 */
public final class GroupAction extends Action {

  private final EditorSession host;
  private final String pageUuid;
  private final String groupUuid;
  private final List<String> ids;
  private final RectF rect;

  public GroupAction(final EditorSession model, final String pageUuid, final ReadOnlySelection selection) {
    this.host = model;
    this.pageUuid = pageUuid;
    this.groupUuid = UUID.randomUUID().toString();
    this.ids = copyOf(selection.getStrokeUuids());
    // Taking a new RectF keeps later changes to the selection's rectangle from moving the group.
    this.rect = new RectF(selection.getBounds());
  }

  /**
   * With isRedo=true (redo), the existing group record is regrouped and marked not removed. With
   * isRedo=false (commit), pending stroke saves are flushed first, then the group is set and a new
   * bounds record is inserted.
   */
  private void applyGroup(final boolean isRedo) {
    final StorageHolder ctx = this.host.getStorage().getStrokeStorage();
    if (!isRedo) {
      this.host.getStrokeSaveService().flush();
    }
    NoteDao.setGroup(ctx, this.groupUuid, this.ids);
    if (!isRedo) {
      final CanvasElement bounds = new CanvasElementImpl(this.groupUuid);
      bounds.setPageUuid(this.pageUuid);
      bounds.setLeft(this.rect.left);
      bounds.setTop(this.rect.top);
      bounds.setRight(this.rect.right);
      bounds.setBottom(this.rect.bottom);
      BoundsWriter.insert(ctx, bounds);
    } else {
      ItemDao.updateRemoved(ctx, this.groupUuid, false);
    }
    Broadcaster.getInstance().dispatch(ActionType.OBJECT_ADDED);
  }

  @Override
  public void redo() {
    applyGroup(true);
  }

  @Override
  public void commit() {
    applyGroup(false);
  }

  @Override
  public void cancel() {
    final StorageHolder ctx = this.host.getStorage().getStrokeStorage();
    // Group id "0" detaches the items from the group, the same value UngroupAction uses.
    NoteDao.setGroup(ctx, "0", this.ids);
    ItemDao.updateRemoved(ctx, this.groupUuid, true);
  }
}
