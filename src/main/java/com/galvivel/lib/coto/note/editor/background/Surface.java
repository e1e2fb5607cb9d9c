/*
 * Grid style and bounds that painters map through the view matrix.
 */
package com.galvivel.lib.coto.note.editor.background;

import android.graphics.RectF;

public interface Surface
{
	GridStyle getGridStyle();
	RectF getBounds();
}
