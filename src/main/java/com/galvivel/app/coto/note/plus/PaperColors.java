/*
 * Constant colors for the paper theme, each built with Color.argb from alpha, red, green and blue
 * parts.
 */
package com.galvivel.app.coto.note.plus;

import android.graphics.Color;

public interface PaperColors {
	public static final int PAPER_BACKGROUND = Color.argb(255, 253, 246, 227);
	/**
	 * Alpha 128 of 255 makes grid lines about half transparent over the paper background.
	 */
	public static final int PAPER_GRAPH_LINE = Color.argb(128, 162, 162, 162);
	public static final int PRIMARY_BLUE = Color.argb(255, 27, 95, 133);
	public static final int PAPER_CREAM = Color.argb(255, 247, 240, 221);
	public static final int LIGHT_GRAY = Color.argb(255, 204, 204, 204);
	public static final int ACCENT_ORANGE = Color.argb(255, 191, 119, 52);
	public static final int HIGHLIGHT_ORANGE = Color.argb(255, 191, 119, 52);
	/**
	 * Alpha 64 gives a faint, mostly transparent gray.
	 */
	public static final int SHADOW_GRAY = Color.argb(64, 128, 128, 128);
	public static final int MUTED_GRAY = Color.argb(204, 162, 172, 170);
}
