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
 * Groups the selected items under a new text id. Cancel moves them back to group "0" and marks the
 * text removed.
 */
public final class TextAction extends Action {

  private final EditorSession host;
  private final String text;
  private final String txtId;
  private final List<String> ids;
  private final RectF rect;

  public TextAction(final EditorSession model, final String text, final ReadOnlySelection selection) {
    this.host = model;
    this.text = text;
    this.txtId = UUID.randomUUID().toString();
    this.ids = copyOf(selection.getNames());
    // Taking a new RectF keeps later changes to the selection's rectangle from moving the text.
    this.rect = new RectF(selection.getBounds());
  }

  /**
   * With before=true (redo), the existing text record is regrouped and marked not removed. With
   * before=false (commit), pending stroke saves are flushed first, then the group is set and a new
   * bounds record is inserted.
   */
  private void applyText(final boolean before) {
    final StorageHolder ctx = this.host.getDsParams().getStrokeStorage();
    if (!before) {
      this.host.getStrokeSaveService().flush();
    }
    NoteDao.setGroup(ctx, this.txtId, this.ids);
    if (!before) {
      final CanvasElement bounds = new CanvasElementImpl(this.txtId);
      // The text string itself is stored in the ptsUuid field of the bounds record.
      bounds.setPageUuid(this.text);
      bounds.setLeft(this.rect.left);
      bounds.setTop(this.rect.top);
      bounds.setRight(this.rect.right);
      bounds.setBottom(this.rect.bottom);
      BoundsWriter.insert(ctx, bounds);
    } else {
      ItemDao.updateRemoved(ctx, this.txtId, false);
    }
    Broadcaster.getInstance().dispatch(ActionType.OBJECT_ADDED);
  }

  @Override
  public void redo() {
    applyText(true);
  }

  @Override
  public void commit() {
    applyText(false);
  }

  @Override
  public void cancel() {
    final StorageHolder ctx = this.host.getDsParams().getStrokeStorage();
    // Group id "0" detaches the items from the text, the same value ObjectDeleteAction uses.
    NoteDao.setGroup(ctx, "0", this.ids);
    ItemDao.updateRemoved(ctx, this.txtId, true);
  }
}
