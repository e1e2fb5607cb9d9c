/*
 * Callback interface that hands a Tool to its implementer through onElement.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

import com.galvivel.lib.coto.note.tool.Tool;

public interface ElementCallback {
    void onElement(Tool tool);
}
