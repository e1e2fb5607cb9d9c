/*
 * Hands out one StorageHolder each for strokes, stroke points, key-value pairs and pages.
 */
package com.galvivel.lib.coto.note.storage;

public interface StorageGroup {
	StorageHolder getStrokeStorage();
	StorageHolder getStrokePtsStorage();
	StorageHolder getKeyValueStorage();
	StorageHolder getPageStorage();
}
