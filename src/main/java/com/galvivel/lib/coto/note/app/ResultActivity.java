/*
 * Sends each activity result to the IntentHandler registered under a matching request code.
 */
package com.galvivel.lib.coto.note.app;

import android.content.Intent;

import com.galvivel.lib.coto.note.app.c.ActivityRequestCode;
import com.galvivel.lib.coto.note.app.c.IntentHandler;

import java.util.HashMap;
import java.util.Map;

public abstract class ResultActivity extends ProgressActivity {
    /**
     * Filled by DocumentController before it launches a chooser; entries are replaced by put and
     * never removed here.
     */
    protected final Map<ActivityRequestCode, IntentHandler> resultHandlers
            = new HashMap<ActivityRequestCode, IntentHandler>();

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not checked, so every handler must treat a null intent, which a dismissed
        // chooser returns, as nothing chosen.
        for (ActivityRequestCode key : resultHandlers.keySet()) {
            if (key.getRequestCode() == requestCode) {
                resultHandlers.get(key).handleIntent(intent);
            }
        }
    }
}
