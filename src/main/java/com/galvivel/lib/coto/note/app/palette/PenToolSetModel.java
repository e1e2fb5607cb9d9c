/*
 * Supplies the pen tools shown above the palette by index, plus the ToolSet that holds the
 * selected tool.
 */
package com.galvivel.lib.coto.note.app.palette;

import com.galvivel.lib.coto.note.app.toolbar.PenTool;
import com.galvivel.lib.coto.note.tool.ToolSet;

public interface PenToolSetModel  {
    ToolSet	getToolSet();
    int			getToolCount();
    PenTool		getPenTool(int index);
}
