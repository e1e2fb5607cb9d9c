/*
 * Keeps an ordered list of path strings in the note store under the scope "tab-keeper", with
 * position i stored at key String.valueOf(i). Keys stay contiguous from "0" to size-1, because
 * size is the entry count and append writes to the key equal to that count.
 */
package com.galvivel.lib.coto.note.tool;

import com.galvivel.lib.coto.note.model.Key;
import com.galvivel.lib.coto.note.model.NoteKeyValueStore;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class StoredTabKeeper implements TabKeeper {

	private final NoteKeyValueStore store;

	public StoredTabKeeper(StorageHolder storage) {
		this.store = new NoteKeyValueStore(storage, "tab-keeper");
	}

	@Override
	public int size() {
		return this.store.countEntries();
	}

	@Override
	public void removeAt(int index) {
		int size = this.store.countEntries();
		// Shifts the later entries down one place: with 0:a, 1:b, 2:c, removeAt(0) writes 0:b and
		// 1:c, then deletes the stale key "2". An index at or past the end skips the loop but
		// still deletes the last key.
		for (int i = index+1; i < size; i++) {
			String prev = this.store.lookupValue(String.valueOf(i));
			this.store.storeValue(String.valueOf(i-1), prev);
		}
		// Delete the now unused last entry; failures are ignored.
		NoteKeyValueStore kvs = this.store;
		String lastKey = String.valueOf(size-1);
		StorageHolder holder = kvs.storage;
		Key entryKey = NoteKeyValueStore.newKey(kvs.scope, lastKey);
		String[] whereArgs = {entryKey.getFirst(), entryKey.getSecond()};
		try {
			holder.getAccess().delete("ns=? AND key=?", whereArgs);
		} catch (Exception e) {
		}
	}

	@Override
	public void append(String path) {
		int size = this.store.countEntries();
		this.store.storeValue(String.valueOf(size), path);
	}

	@Override
	public String get(int index) {
		return this.store.lookupValue(String.valueOf(index));
	}
}
