/*
 * Extends Bounds with a setter for each of the four edges.
 */
package com.galvivel.lib.coto.note.model;

public interface Placed extends Bounds {
	void setLeft(float f);
	void setTop(float f);
	void setRight(float f);
	void setBottom(float f);
}
