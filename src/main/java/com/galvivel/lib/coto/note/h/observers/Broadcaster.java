package com.galvivel.lib.coto.note.h.observers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Broadcasts change events across the editor.
 */
public final class Broadcaster {
	
	/* Singleton holder. */
	private static Broadcaster instance = new Broadcaster();
	/**
	 * 
	 * @return the singleton
	 */
	public static Broadcaster getInstance(){
		return instance;
	}

	/**
	 * Key for the next registered listener.
	 */
	public int nextId;


	public final Map<String, Listener> listeners;

	/*
	 * Private constructor so clients must use the singleton accessor.
	 */
	private Broadcaster(){
		listeners = new ConcurrentHashMap<>();
	}
	
	/**
	 * Dispatch events to all registered listeners.
	 * @param type The type of change
	 */
	public final void dispatch(final int type) {
		// Both dispatch and register lock the map itself, so a listener cannot be added while a
		// dispatch is iterating.
		synchronized (listeners) {
			for (Map.Entry<String, Listener> entry :
				listeners.entrySet()) {
				Listener listener = entry.getValue();
				// Listeners run on the calling thread while the lock is held. They run in hash-map
				// order, not registration order.
				listener.onEvent(type);
			}
		}
	}
	
	/**
	 * Subscribe items that need to be notified of changes to the data model.
	 * @param listener the listener to add
	 */
	public final void register(final Listener listener) {
		synchronized (listeners) {
			// Keys are the decimal text of a counter, so registering the same listener twice adds
			// it twice.
			listeners.put(String.valueOf(nextId), listener);
			nextId++;
		}
	}
}
