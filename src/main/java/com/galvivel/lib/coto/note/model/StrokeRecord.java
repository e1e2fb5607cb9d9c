package com.galvivel.lib.coto.note.model;

/**
 * A stored stroke tied to a note and a group, with visibility and lock flags.
 */
public interface StrokeRecord extends Identifiable, CreateTimed, StrokeAttributes, Placed, Updated {
	float[] IDENTITY_MATRIX = {1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};

	void setVisible(boolean b);
	void setNoteUuid(String uuid);
	void setLocked(boolean b);
	void setGroupUuid(String groupUuid);
	String getNoteUuid();
	String getGroupUuid();
	boolean isVisible();
	boolean isLocked();
}
