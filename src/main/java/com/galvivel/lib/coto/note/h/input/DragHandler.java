package com.galvivel.lib.coto.note.h.input;

import android.view.DragEvent;

import java.util.List;

/* Source of drags started from the selection. */
public interface DragHandler extends TouchEventListener{
	boolean onDrag(DragEvent ev);

	/**
	 * Have the session state load these strokes.
	 * @param strokeUuids the uuids of the strokes
	 */
	void loadStrokes(List<String> strokeUuids);

	/**
	 * Returns the shadow's X anchor, or a non-positive value when there is no drag shadow.
	 */
	float getAnchorX();

	float getAnchorY();
}
