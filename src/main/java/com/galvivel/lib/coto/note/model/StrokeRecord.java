package com.galvivel.lib.coto.note.model;

/**
 * A stored stroke tied to a note and a group, with hidden and removed flags.
 */
public interface StrokeRecord extends Identifiable, CreateTimed, StrokeAttributes, Placed, Updated {
	float[] IDENTITY_MATRIX = {1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};

	void setRemoved(boolean b);
	void setPageUuid(String uuid);
	void setHidden(boolean b);
	void setGroupUuid(String groupUuid);
	String getPageUuid();
	String getGroupUuid();
	boolean isRemoved();
	boolean isHidden();
}
