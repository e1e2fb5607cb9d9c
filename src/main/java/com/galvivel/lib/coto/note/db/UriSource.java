package com.galvivel.lib.coto.note.db;

import android.net.Uri;

import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.model.UuidHolder;
import com.galvivel.lib.coto.note.storage.StorageHolder;
import com.galvivel.lib.coto.note.transfer.json.ProgressListener;

/**
 * Creates pages, and loads and saves them at a Uri; results come back through the listener or
 * callback passed in.
 */
public interface UriSource {
	String getName();
	void loadPage(Uri uri, ProgressListener listener, final PaperListener l);
	void savePage(Uri uri, UuidHolder h, ProgressListener listener, DoneCallback c);
	Page createPage(StorageHolder storageHolder);
}
