/*
 * Single-method callback that receives an Intent to act on.
 */
package com.galvivel.lib.coto.note.app.c;

import android.content.Intent;

public interface IntentHandler {

    void handleIntent(Intent i);

}
