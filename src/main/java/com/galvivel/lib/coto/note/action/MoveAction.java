/*
 * Undoable move of a selection by a fixed offset. The constructor records the selection bounds and
 * the shifted bounds. Commit moves the strokes by their difference and cancel by its negation, and
 * each then reapplies the mode, redraws and, for lasso selections, reloads the dragged strokes.
 * Group selections also have their stored bounds set to the moved or the original rectangle.
 */
package com.galvivel.lib.coto.note.action;

import android.graphics.RectF;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.input.DragHandler;
import com.galvivel.lib.coto.note.selection.ItemKind;
import com.galvivel.lib.coto.note.selection.ReadOnlySelection;
import com.galvivel.lib.coto.note.surface.ModeChanger;
import com.galvivel.lib.coto.note.query.ItemDao;
import com.galvivel.lib.coto.note.query.NoteDao;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.Calendar;

public final class MoveAction extends BaseAction {

  private final ModeChanger modeChanger;
  private final DragHandler dragHandler;

  private final RectF original;
  private final RectF moved;

  public MoveAction(
      EditorSession host,
      final ReadOnlySelection selection,
      final float moveX,
      final float moveY,
      final ModeChanger modeChanger,
      final DragHandler dragHandler) {
    super(host, selection);
    this.modeChanger = modeChanger;
    this.dragHandler = dragHandler;
    this.original = new RectF(selection.getBounds());
    // The moved rectangle is the original shifted by the offset, so left 10 with moveX 5 gives 15,
    // and commit later recovers the same 5 as moved.left - original.left.
    this.moved = new RectF(
        original.left + moveX,
        original.top + moveY,
        original.right + moveX,
        original.bottom + moveY);
  }

  private void moveBy(final float moveX, final float moveY) {
    Calendar.getInstance().getTimeInMillis();
    final StorageHolder ctx = this.host.getStorage().getStrokeStorage();
    // Shifts every id in this.ids by the offset through NoteDao, using the session's points store.
    NoteDao.moveNotes(ctx, this.host.getPointsStore(), this.ids, moveX, moveY);
  }

  private void notifyMoved() {
    // Only KIND_LASSO selections reload their strokes.
    if (this.type != ItemKind.KIND_LASSO) {
      return;
    }
    this.dragHandler.loadStrokes(this.ids);
  }

  @Override
  public void commit() {
    // Only KIND_GROUP selections also have their own stored bounds rewritten under this.id.
    if (this.type == ItemKind.KIND_GROUP) {
      final StorageHolder ctx = this.host.getStorage().getStrokeStorage();
      ItemDao.updateBounds(ctx, this.id, this.moved);
    }
    moveBy(this.moved.left - this.original.left, this.moved.top - this.original.top);
    // The order is data first, then mode, refresh and the stroke reload, so the refresh sees the
    // moved data.
    this.modeChanger.applyMode();
    this.host.requestRedraw();
    notifyMoved();
  }

  @Override
  public void cancel() {
    if (this.type == ItemKind.KIND_GROUP) {
      final StorageHolder ctx = this.host.getStorage().getStrokeStorage();
      ItemDao.updateBounds(ctx, this.id, this.original);
    }
    final RectF moved = new RectF(this.moved);
    final RectF original = new RectF(this.original);
    // Moves back by the negated offset, so a commit of +5,+3 is undone with -5,-3.
    moveBy(original.left - moved.left, original.top - moved.top);
    this.modeChanger.applyMode();
    this.host.requestRedraw();
    notifyMoved();
  }
}
