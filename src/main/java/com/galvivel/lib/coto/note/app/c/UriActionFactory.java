package com.galvivel.lib.coto.note.app.c;

import android.content.Intent;
import android.net.Uri;

import com.galvivel.lib.coto.note.model.Page;

/**
 * Builds deferred actions, so nothing happens until the returned Runnable is run.
 */
public interface UriActionFactory {

    Runnable fromIntent(Intent i);

    Runnable fromUri(Uri u);

    Runnable fromEntry(Page e);

}
