package com.galvivel.lib.coto.note.db;

import com.galvivel.lib.coto.note.model.Page;

/**
 * Handed to UriSource.loadPage to receive the resulting page.
 */
public interface PaperListener{
	void onPaper(Page paper);
}
