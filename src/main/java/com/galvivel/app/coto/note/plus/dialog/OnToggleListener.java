/*
 * Callback that reports the new on or off state after a toggle.
 */
package com.galvivel.app.coto.note.plus.dialog;

public interface OnToggleListener {
    void onToggled(boolean state);
}
