package com.galvivel.lib.coto.note.app.c;

import android.content.Intent;
import android.net.Uri;

import com.galvivel.lib.coto.note.model.Page;

/**
 * Builds deferred actions that take or release a persisted URI permission, so nothing happens
 * until the returned Runnable is run.
 */
public interface UriActionFactory {

    Runnable takePermission(Intent i);

    Runnable releasePermission(Uri u);

    Runnable releasePermission(Page e);

}
