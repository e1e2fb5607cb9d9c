/*
 * Supplies this app's authority to the shared page provider base; contentUri adds the page_storage
 * path for clients.
 */
package com.galvivel.app.coto.note.plus.provider;

import android.net.Uri;

import com.galvivel.lib.coto.note.storage.PageProvider;

public class PageContentProvider extends PageProvider {

  public static String authority = "com.galvivel.app.coto.note.plus.provider.page";
  public static Uri contentUri = Uri.parse("content://" + authority + "/page_storage");

  @Override
  public String getAuthority() {
    return authority;
  }
}
