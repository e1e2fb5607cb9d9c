/*
 * Produces Runnables that take or release persistable URI permissions through the ContentResolver
 * of the stored Context, and does no work until one of them is run. A null Intent, Uri or Page
 * gets the shared no-op Runnable instead. Taking keeps only the read and write grant bits that the
 * Intent carries, while releasing always asks for both.
 */
package com.galvivel.lib.coto.note.app.c;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galvivel.lib.coto.note.model.Page;

public final class UriPermissionActionFactory implements UriActionFactory {

    private final Context context;

    public UriPermissionActionFactory(Context context) {
        super();
        this.context = context;
    }

    @Override
    public Runnable takePermission(final Intent target) {
        if (target == null) {
            return noOp;
        }

        return new Runnable() {

            @Override
            public void run() {
                Context context = UriPermissionActionFactory.this.context;
                Intent intent = target;
                Uri uri = intent.getData();
                // Masks the Intent's flags down to the two grant bits, since the persist call
                // accepts only those; an Intent granting read alone persists read access only.
                int flags = intent.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.getContentResolver().takePersistableUriPermission(uri, flags);
            }

        };
    }

    @Override
    public Runnable releasePermission(final Uri target) {
        if (target == null) {
            return noOp;
        }

        return new Runnable() {

            @Override
            public void run() {
                Context context = UriPermissionActionFactory.this.context;
                // Release names both bits whichever of them were taken.
                int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
                flags |= Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                context.getContentResolver().releasePersistableUriPermission(target, flags);
            }

        };
    }

    /**
     * One shared instance, returned for every null argument.
     */
    private static Runnable noOp = new Runnable() {

        @Override
        public void run() {

        }

    };

    @Override
    public Runnable releasePermission(Page e) {
        if (e == null) {
            return noOp;
        }
        // Delegates to releasePermission, so a page whose URI is null also gets the no-op.
        return releasePermission(e.getUri(context));
    }

}
