/*
 * Adds one painter's lines to a Path for a given view transform.
 */
package com.galvivel.lib.coto.note.editor.background;

import android.graphics.Path;

import com.galvivel.lib.coto.note.editor.ViewTransform;

public interface PathPainter
{
	void draw(Path path, ViewTransform vtrans);
}
