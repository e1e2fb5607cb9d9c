package com.galvivel.lib.coto.note.model;

/**
 * A placed, timed canvas item with a pts uuid and visibility and lock flags.
 */
public interface CanvasElement extends Identifiable, CreateTimed, Placed, Updated {
	void setPtsUuid(String ptsUuid);
	void setVisible(boolean b);
	void setLocked(boolean b);
	String getPtsUuid();
	boolean isVisible();
	boolean isLocked();
}
