/*
 * Pairs an activity with a storage group callback in two public, mutable fields, so both can be
 * passed as one value.
 */
package com.galvivel.app.coto.note.plus.host;

import android.app.Activity;

import com.galvivel.lib.coto.note.storage.StorageGroup;

public final class ActivityHost {

    public Activity activity;
    public StorageGroup callback;

    public ActivityHost(Activity act, StorageGroup callback) {
        this.activity = act;
        this.callback = callback;
    }

}
