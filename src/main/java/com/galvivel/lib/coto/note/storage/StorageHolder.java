/*
 * Pairs a Context with the ContentAccess that reaches one store.
 */
package com.galvivel.lib.coto.note.storage;

import android.content.Context;

public interface StorageHolder {
	Context getContext();
	ContentAccess getAccess();
}
