/*
 * Runs commands on one background thread and routes undo and redo through broadcast events. push
 * wraps a command in a CommandRunnable, which records it in a pending queue at once and, on the
 * executor, pushes it into the CommandHistory and then drops it from the queue. undo and redo only
 * dispatch UNDO or REDO; the listener registered in the constructor reacts by moving the history
 * cursor and calling the command's undo or redo under the history's lock. awaitIdle polls the
 * pending queue until it is empty.
 */
package com.galvivel.lib.coto.note.action;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.h.observers.Listener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CommandManager implements ActionStack
{
	final CommandHistory history;
	private final ExecutorService executor;
	private final CommandQueueApi queue;
	
	public CommandManager(EditorSession session) {
		this.queue = new CommandQueue();
		this.executor = Executors.newSingleThreadExecutor();
		history = new CommandHistory(session);
		Broadcaster.getInstance().register(new Listener() {
			public void onEvent(int code) {
				// Under the history's lock, which push takes while it changes the list and index.
				synchronized (history) {
					switch (code) {
					case ActionType.UNDO:
						if (history.canUndo()) {
							Broadcaster.getInstance().dispatch(ActionType.BEFORE_CHANGE);
							// Undo steps the cursor back and undoes the entry it now points at:
							// index 3 becomes 2 and actions[2] is undone.
							history.index--;
							if (history.index < 0) {
								history.index = 0;
								return;
							}
							history.actions.get(history.index).undo();
							Broadcaster.getInstance().dispatch(ActionType.UNDO_DONE);
							history.session.requestRedraw();
						}
						break;
					case ActionType.REDO:
						if (history.canRedo()) {
							Broadcaster.getInstance().dispatch(ActionType.BEFORE_CHANGE);
							// Redo steps forward and redoes the entry just passed: index 2 becomes
							// 3 and actions[2] is redone.
							history.index++;
							history.actions.get(history.index-1).redo();
							Broadcaster.getInstance().dispatch(ActionType.REDO_DONE);
							history.session.requestRedraw();
						}
						break;
					}
				}
			}
		});
	}
	
	static final class CommandQueue implements CommandQueueApi
	{
		private final Object lock = new Object();
		private final List<Command> actions = new ArrayList<Command>();
		
		public final int size() {
			synchronized (lock) {
				return actions.size();
			}
		}
		
		public final void add(Command action) {
			synchronized (lock) {
				actions.add(action);
			}
		}
		
		public final void remove(Command action) {
			synchronized (lock) {
				actions.remove(action);
			}
		}
	}
	
	interface CommandQueueApi
	{
		int size();
		void add(Command action);
		void remove(Command action);
	}
	
	static final class CommandRunnable implements Runnable
	{
		private final Command action;
		private final History history;
		private final CommandQueueApi queue;
		
		CommandRunnable(History history, Command action, CommandQueueApi queue) {
			this.history = history;
			this.action = action;
			this.queue = queue;
			// Added on the submitting thread, before the executor runs it, so awaitIdle counts it
			// immediately.
			this.queue.add(action);
		}
		
		public final void run() {
			this.history.push(action);
			this.queue.remove(action);
		}
	}

	public void clear() {
		synchronized (history) {
			this.history.index = 0;
			this.history.actions.clear();
		}
	}

	public final History getHistory() {
		return this.history;
	}

	public final void push(Command action) {
		// A single-thread executor pushes commands one at a time, in submission order.
		this.executor.submit(new CommandRunnable(history, action, queue));
	}

	public final void undo() {
		Broadcaster.getInstance().dispatch(ActionType.UNDO);
	}

	public final void redo() {
		Broadcaster.getInstance().dispatch(ActionType.REDO);
	}

	public final void awaitIdle() {
		// Checks once a second; interruptions are swallowed and the loop keeps waiting.
		while (this.queue.size() > 0) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
	}
}
