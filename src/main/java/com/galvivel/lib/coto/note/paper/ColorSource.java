/*
 * Looks up a packed color int for a ColorRole, as ColorScheme implements it.
 */
package com.galvivel.lib.coto.note.paper;

public interface ColorSource{

	public int getColor(ColorRole role);
}
