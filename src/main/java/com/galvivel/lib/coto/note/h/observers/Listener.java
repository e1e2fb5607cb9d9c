/*
 * Callback Broadcaster invokes with each dispatched event type code.
 */
package com.galvivel.lib.coto.note.h.observers;

public interface Listener {

	void onEvent(int type);
	
}
