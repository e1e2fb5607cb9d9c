/*
 * Removes the given strokes as an undoable command: only their UUIDs are kept, and execute and
 * undo call ActionHelper with true or false respectively, each followed by a redraw.
 */
package com.galvivel.lib.coto.note.action;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.model.StrokeRecord;

import java.util.ArrayList;
import java.util.List;

public final class StrokeRemoveCommand extends Action
{
	private final EditorSession session;
	private final List<String> strokeUuids;
	
	public StrokeRemoveCommand(EditorSession session, List<StrokeRecord> records) {
		this.session = session;
		// UUIDs keep the input order, and duplicates are kept.
		this.strokeUuids = new ArrayList<String>();
		for (StrokeRecord r : records) {
			this.strokeUuids.add(r.getUuid());
		}
	}

	@Override
	public final void execute() {
		ActionHelper.apply(this.session, this.strokeUuids, true);
		this.session.requestRedraw();
	}

	@Override
	public final void undo() {
		ActionHelper.apply(this.session, this.strokeUuids, false);
		this.session.requestRedraw();
	}
}
