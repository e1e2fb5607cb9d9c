/*
 * Receives the user's choice from a save-or-discard prompt.
 */
package com.galvivel.lib.coto.note.closing;

public interface CloseActionListener {
    void onChosen(int action, String listenerKey);
}
