/*
 * Contract for objects that carry a creation time as a long.
 */
package com.galvivel.lib.coto.note.model;

public interface CreateTimed {
	void setCreateTime(long longValue);
	long getCreateTime();
}
