/*
 * Supplies this app's authority to the shared key-value provider base; contentUri adds the
 * key_value_storage path for clients.
 */
package com.galvivel.app.coto.note.plus.provider;

import android.net.Uri;

import com.galvivel.lib.coto.note.storage.KeyValueProvider;

public class KeyValueContentProvider extends KeyValueProvider {

  public static String authority = "com.galvivel.app.coto.note.plus.provider.keyvalue";
  public static Uri contentUri = Uri.parse("content://" + authority + "/key_value_storage");

  @Override
  public String getAuthority() {
    return authority;
  }
}
