package com.galvivel.lib.coto.note.db;

/**
 * Completion signal passed to UriSource.fetchImageFor; it carries no result.
 */
public interface DoneCallback{
	void onDone();
}
