/*
 * Pointer X and Y lookups on a MotionEvent, each in three forms: the event alone, with a pointer
 * index, or with pointer and history indexes.
 */
package com.galvivel.lib.coto.note.editor;

import android.view.MotionEvent;

public interface TouchGeometry
{
	float getPointerX(MotionEvent event);
	float getPointerX(MotionEvent event, int pointerIndex);
	float getPointerX(MotionEvent event, int pointerIndex, int historyIndex);
	float getPointerY(MotionEvent event);
	float getPointerY(MotionEvent event, int pointerIndex);
	float getPointerY(MotionEvent event, int pointerIndex, int historyIndex);
}
