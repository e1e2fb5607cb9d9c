package com.galvivel.lib.coto.note.h.input;

/**
 * Callback to check if a point lies inside an area.
 *
 */
public interface PointInside {
	
	/**
	 * Check if a local point lies inside the area.
	 * @return true if the point lies inside the area
	 */
	boolean contains(float x, float y);

}
