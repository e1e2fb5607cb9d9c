/*
 * An indexed list of path strings that can be appended to, read by position and shortened by
 * position.
 */
package com.galvivel.lib.coto.note.tool;

public interface TabKeeper {

	public int size();

	public void append(String path);

	public void removeAt(int index);

	public String get(int i);
}
