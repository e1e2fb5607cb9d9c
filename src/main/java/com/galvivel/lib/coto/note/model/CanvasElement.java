/*
 * Contract for a placed canvas element tied to a page, with creation and update times and hidden
 * and removed flags.
 */
package com.galvivel.lib.coto.note.model;

public interface CanvasElement extends Identifiable, CreateTimed, Placed, Updated {
	void setPageUuid(String pageUuid);
	void setHidden(boolean b);
	void setRemoved(boolean b);
	String getPageUuid();
	boolean isHidden();
	boolean isRemoved();
}
