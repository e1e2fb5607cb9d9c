/*
 * Callback interface that receives a selected mode as an int.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

public interface SelectionListener {
    void onSelected(int mode);
}
