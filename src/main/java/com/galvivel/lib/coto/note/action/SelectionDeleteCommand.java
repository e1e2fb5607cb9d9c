/*
 * Execute and undo mirror each other, differing only in the true or false passed to ActionHelper
 * and to the group's flags, and in the events sent afterwards.
 */
package com.galvivel.lib.coto.note.action;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.selection.ItemKind;
import com.galvivel.lib.coto.note.selection.ReadOnlySelection;
import com.galvivel.lib.coto.note.query.ItemDao;
import com.galvivel.lib.coto.note.storage.StorageHolder;

/**
 * Applies ActionHelper to the selected ids. For KIND_GROUP selections it also marks the item
 * itself as removed and hidden.
 */
public final class SelectionDeleteCommand extends BaseAction
{
	public SelectionDeleteCommand(EditorSession host, ReadOnlySelection selection) {
		super(host, selection);
	}
	
	public final void execute() {
		ActionHelper.apply(host, ids, true);
		if (this.type == ItemKind.KIND_GROUP) {
			// The group item is addressed by id, apart from the ids list handed to ActionHelper.
			StorageHolder dstore = host.getStorage().getStrokeStorage();
			ItemDao.updateRemoved(dstore, id, true);
			ItemDao.updateHidden(dstore, id, true);
		}
		// After deleting, listeners get SELECTED and then REDRAW; undo sends only DESELECTED and
		// no REDRAW.
		Broadcaster.getInstance().dispatch(ActionType.SELECTED);
		Broadcaster.getInstance().dispatch(ActionType.REDRAW);
	}

	public final void undo() {
		ActionHelper.apply(host, ids, false);
		if (this.type == ItemKind.KIND_GROUP) {
			StorageHolder dstore = host.getStorage().getStrokeStorage();
			ItemDao.updateRemoved(dstore, id, false);
			ItemDao.updateHidden(dstore, id, false);
		}
		Broadcaster.getInstance().dispatch(ActionType.DESELECTED);
	}
}
