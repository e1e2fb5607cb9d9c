/*
 * Pen stroke recorder; all of its behaviour comes from AbstractStroke.
 */
package com.galvivel.lib.coto.note.stroke;

public final class PenStroke extends AbstractStroke implements ToolTracker {

}
