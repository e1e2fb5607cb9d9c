/*
 * Callback with one no-argument, no-result method, invoke.
 */
package com.galvivel.lib.coto.note.app.c;

public interface VoidCallback {

    void invoke();

}
