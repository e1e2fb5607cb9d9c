/*
 * Contract for objects that carry a last-update time as a long.
 */
package com.galvivel.lib.coto.note.model;

public interface Updated {
	void setUpdateTime(final long l);
	long getUpdateTime();
}
