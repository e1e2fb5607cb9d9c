/*
 * Supplies the colors and grid used to draw pages. PaperColorMap answers color lookups from two
 * paper overrides and falls back to a ColorScheme. PaperLayout gives a fixed grid. Both sit in
 * static fields that the whole package shares.
 */
package com.galvivel.app.coto.note.plus;

import android.content.Context;

import com.galvivel.lib.coto.note.transfer.ExportFiles;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.paper.ColorRole;
import com.galvivel.lib.coto.note.paper.ColorScheme;
import com.galvivel.lib.coto.note.paper.ColorSource;
import com.galvivel.lib.coto.note.editor.background.GridStyle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Paper colors and {@link GridStyle grid style} used when drawing pages, and a helper
 * for resolving a page's file.
 */
public final class AppTheme implements PaperColors {

	/**
	 * Any role other than background and graph line is not in the override map, so getColor
	 * returns the default scheme's color for it.
	 */
	static final class PaperColorMap implements ColorSource {
		private Map<ColorRole, Integer> overrides = new HashMap<ColorRole, Integer>();
		private final ColorSource defaults = new ColorScheme();
		
		PaperColorMap(){
			overrides.put(ColorRole.PAPER_BACKGROUND, PAPER_BACKGROUND);
			overrides.put(ColorRole.PAPER_GRAPH_LINE, PAPER_GRAPH_LINE);
		}

		@Override
		public final int getColor(ColorRole role) {
			Integer override = overrides.get(role);
			if (override != null) {
				return override;
			}
			return defaults.getColor(role);
		}
	}

	/**
	 * Background of the action bars and the settings list.
	 */
	static int themeColor = PAPER_CREAM;
	/**
	 * The grid's line color and the graph-line override in colors are the same constant, so drawn
	 * grid lines always match graph-line color lookups.
	 */
	static GridStyle layout = new PaperLayout();
	static ColorSource colors = new PaperColorMap();

	static final class PaperLayout implements GridStyle {
		/**
		 * Grid spacing is fixed at 32, and no code here changes it.
		 */
		private static int size = 32;
		
		@Override public final int getGridSize() { return size; }
		@Override public final int getLineColor() { return PAPER_GRAPH_LINE; }
	}

	public static File getPageFile(Context context, Page page) {
		return ExportFiles.createExportFile(context, page);
	}

}
