/*
 * Callback that receives a Page, named focused, when an item changes.
 */
package com.galvivel.lib.coto.note.app.c;

import com.galvivel.lib.coto.note.model.Page;

public interface ItemChangeListener {

    void onItemChanged(Page focused);

}
