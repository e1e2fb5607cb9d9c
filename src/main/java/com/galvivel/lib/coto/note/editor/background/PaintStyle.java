/*
 * Immutable paint description built only through create: a fill flag picks FILL or STROKE, the
 * color is kept, and anti-aliasing is off.
 */
package com.galvivel.lib.coto.note.editor.background;

import android.graphics.Paint.Style;

final class PaintStyle implements PaintSpec
{
	private final boolean antiAlias;
	private final Style style;
	private final boolean fill;
	private final int color;
	
	private PaintStyle(boolean fill, int color) {
		antiAlias = false;
		this.fill = fill;
		this.color = color;
		style = this.fill ? Style.FILL : Style.STROKE;
	}
	
	static PaintStyle create(boolean fill, int color) {
		return new PaintStyle(fill, color);
	}
}
