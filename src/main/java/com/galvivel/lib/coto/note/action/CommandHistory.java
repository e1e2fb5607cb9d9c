/*
 * Keeps a bounded undo list of commands and a cursor, index, counting how many of them are
 * applied. push, under the history's lock, drops any entries past the cursor, appends the new
 * command, trims the oldest beyond maxSize and moves the cursor to the end, then executes the
 * command and requests a redraw. CommandManager's listener moves the cursor for undo and redo
 * through the package-visible fields.
 */
package com.galvivel.lib.coto.note.action;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;

import java.util.ArrayList;
import java.util.List;

public final class CommandHistory implements History
{
	private int maxSize = 256;
	/**
	 * Entries below index can be undone; entries from index on can be redone.
	 */
	int index = 0;
	final EditorSession session;
	final List<Command> actions = new ArrayList<Command>();

	public CommandHistory(EditorSession session) {
		this.session = session;
	}
	
	public final void push(Command action) {
		Broadcaster.getInstance().dispatch(ActionType.BEFORE_CHANGE);
		
		// The list and index change under the history's lock, which undo and redo take too; the
		// action runs outside it.
		Command latest = null;
		synchronized (this) {
			boolean canRedoDisabled = index == actions.size();
			if (!canRedoDisabled) {
				List<Command> acts = new ArrayList<Command>();
				for (int i = 0; i < actions.size(); i++) {
					if (i >= index) {
						acts.add(actions.get(i));
					}
				}
				for (Command act : acts) {
					actions.remove(act);
				}
			}
			actions.add(action);
			
			// Oldest entries go first: with maxSize 256 and 257 entries, one is removed.
			if (actions.size() > maxSize) {
				List<Command> acts = new ArrayList<Command>();
				int size = actions.size() - maxSize;
				for (int i=0; i<size; i++) {
					acts.add(actions.get(i));
				}
				for (Command act : acts) {
					actions.remove(act);
				}
			}
			index = actions.size(); // latest
			
			if (actions.size() > 0) {
				latest = actions.get(actions.size()-1);	// latest cmd
			}
		}
		if (latest != null) {
			latest.execute();
		}
		this.session.requestRedraw();
	}

	@Override
	public final boolean canUndo() {
		return actions.size() > 0 && index != 0;
	}

	@Override
	public final boolean canRedo() {
		return index < actions.size();
	}
}
