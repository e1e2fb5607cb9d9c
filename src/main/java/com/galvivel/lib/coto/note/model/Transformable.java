/*
 * Contract for objects with a scale and horizontal and vertical offsets.
 */
package com.galvivel.lib.coto.note.model;

public interface Transformable {
	void setScale(float newScale);
	void setOffsetX(float offsetX);
	void setOffsetY(float offsetY);
	float getScale();
	float getOffsetX();
	float getOffsetY();
}
