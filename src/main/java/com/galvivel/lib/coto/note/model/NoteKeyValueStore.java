package com.galvivel.lib.coto.note.model;

import com.galvivel.lib.coto.note.db.SettingsQueries;
import com.galvivel.lib.coto.note.db.SettingsReader;
import com.galvivel.lib.coto.note.db.SettingsWriter;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value entries kept in the storage of a {@link StorageHolder}.
 * <p>
 * A data item is identified by the pair ('name space', 'struct key').
 * </p>
 */
public final class NoteKeyValueStore {
  public StorageHolder storage;
  /**
   * the name space of the stored entries.
   */
  public String scope;

  /**
   * 
   * @param storage the storage provider
   * @param namespace the arbitrarily name space
   */
  public NoteKeyValueStore(final StorageHolder storage, final String namespace) {
    this.storage = storage;
    scope = namespace;
  }

  /**
   * Immutable key that holds the two strings exactly as given.
   */
  public static Key newKey(final String first, final String second) {
    return new Key() {
      @Override
      public final String getFirst() {
        return first;
      }

      @Override
      public final String getSecond() {
        return second;
      }
    };
  }

  /**
   * 
   * @return the number of entries in the name space
   */
  public final int countEntries() {

    return SettingsQueries.countNamespace(storage, scope);
  }

  /**
   * Results are keyed by first and second concatenated, then read back with scope plus structKey.
   * Returns null when no entry matches.
   */
  public final String lookupValue(final String structKey) {
    Key k = newKey(scope, structKey);
    final Map<String, String> result = new HashMap<String, String>();
    SettingsReader.querySetting(storage, k,
        new SettingsReader.SettingCallback() {
          @Override
          public final void onSetting(final KeyValue kv) {
            result.put(kv.getFirst() + kv.getSecond(), kv.getValue());
          }
        });
    return result.get(scope + structKey);
  }

  /**
   * Writes one entry under this store's scope, with structKey as the second key part.
   */
  public final void storeValue(final String structKey, final String value) {
    KeyValue kv = new KeyValueEntry();
    kv.setFirst(scope);
    kv.setSecond(structKey);
    kv.setValue(value);
    SettingsWriter.save(storage, kv);
  }

}
