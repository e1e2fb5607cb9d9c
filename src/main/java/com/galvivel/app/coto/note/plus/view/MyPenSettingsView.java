/*
 * Toolbar view whose only customization directs the library toolbar to the app's key-value content
 * provider, the same storage ColorComposerView uses for pens.
 */
package com.galvivel.app.coto.note.plus.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.galvivel.app.coto.note.plus.provider.KeyValueContentProvider;
import com.galvivel.lib.coto.note.app.toolbar.ToolbarView;

public class MyPenSettingsView extends ToolbarView {

    public MyPenSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Uri getKeyValueContentProviderContentUri() {
        return KeyValueContentProvider.contentUri;
    }

}
