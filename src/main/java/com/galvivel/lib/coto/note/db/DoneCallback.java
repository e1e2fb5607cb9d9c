package com.galvivel.lib.coto.note.db;

/**
 * Completion signal passed to UriSource.savePage; it carries no result beyond failure.
 */
public interface DoneCallback{
	void onDone();

	/**
	 * Called instead of onDone when the work failed. Unless overridden, it is reported as done.
	 */
	default void onFailed() {
		onDone();
	}
}
