package com.galvivel.lib.coto.note.editor.surface;

/**
 * Where a dragged selection would land. The outline's ENABLED and TRASHCAN are the OUTSIDE and
 * INSIDE zones.
 */
public final class DropZone {
	public static final int NONE = 0;
	public static final int INSIDE = 1;
	public static final int OUTSIDE = 2;
	public static final int DISABLED = 3;
	public static final int ENABLED = OUTSIDE;
	public static final int TRASHCAN = INSIDE;

	private DropZone() {
	}
}
