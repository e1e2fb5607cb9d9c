/*
 * Gives editing code one handle on the page, its storage groups, the stroke save queue, the points
 * store, the command stack and the drawing helpers, and adds view size, redraw and the view matrix
 * through ViewTransform. The commands in this package rely on getStorage, getStrokeSaveService,
 * getPointsStore and requestRedraw, and on getPage or getPageUuid to tie a stroke to its page.
 */
package com.galvivel.lib.coto.note.editor;

import android.content.Context;

import com.galvivel.lib.coto.note.action.Command;
import com.galvivel.lib.coto.note.action.ActionStack;
import com.galvivel.lib.coto.note.h.outline.GraphLineOpacity;
import com.galvivel.lib.coto.note.h.outline.PaintProvider;
import com.galvivel.lib.coto.note.paper.ColorSource;
import com.galvivel.lib.coto.note.stroke.StrokeSaveQueue;
import com.galvivel.lib.coto.note.h.stroke.PathCache;
import com.galvivel.lib.coto.note.tool.ToolSet;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.query.PointsStore;
import com.galvivel.lib.coto.note.storage.StorageGroup;

public interface PageEditor extends ViewTransform, GraphLineOpacity
{
	Page getPage();
	Context getContext();
	StrokeSaveQueue getStrokeSaveService();
	ColorSource getStyleManager();
	StorageGroup getStorage();
	TouchGeometry getCalibrationManager();
	ActionStack getCmdManager();
	void submitCommand(Command cmd);
	ToolSet getToolSet();
	ToolbarManager getToolbarManager();
	String getPageUuid();
	PaintProvider getPaintFactory();
	void setPage(Page page);
	PointsStore getPointsStore();
	PathCache getStrokePathCache();
}
