/*
 * Callback that receives the Page passed to onSelected.
 */
package com.galvivel.lib.coto.note.app.c;

import com.galvivel.lib.coto.note.model.Page;

public interface SelectionListener {

    void onSelected(Page e);

}
