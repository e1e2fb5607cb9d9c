/*
 * Marker subtype of Task that adds nothing beyond perform.
 */
package com.galvivel.lib.coto.note.app.c;

public interface CancelableTask extends Task {

}
