/*
 * Contract for drag receivers: handle drag events, report drop zone.
 */
package com.galvivel.lib.coto.note.h.input;

import android.view.DragEvent;

public interface DragListener{
	boolean onDrag(DragEvent ev);

	int getDropZone();
}
