/*
 * Editor lifecycle states; PAUSED_SAVING counts as both paused and saving, and every state but
 * LOADING and UNKNOWN, null included, is editable.
 */
package com.galvivel.lib.coto.note.editor;

public enum EditorStatus
{
	UNKNOWN,
	LOADING,
	EDITING,
	PAUSED,
	SAVING,
	PAUSED_SAVING;
	
	
	public static boolean isEditable(EditorStatus st) {
		if (st == LOADING || st == UNKNOWN) {
			return false;
		}
		return true;
	}
	
	public static boolean isPaused(EditorStatus st) {
		return st == PAUSED || st == PAUSED_SAVING;
	}
	
	public static boolean isSaving(EditorStatus st) {
		return st == SAVING || st == PAUSED_SAVING;
	}
}
