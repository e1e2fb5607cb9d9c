/*
 * Read-only rectangle given by its left, top, right and bottom float edges.
 */
package com.galvivel.lib.coto.note.model;

public interface Bounds {
	float getLeft();
	float getTop();
	float getRight();
	float getBottom();
}
