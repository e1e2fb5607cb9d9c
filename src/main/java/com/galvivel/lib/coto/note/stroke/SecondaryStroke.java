/*
 * Stroke recorder for the second tool; all of its behaviour comes from AbstractStroke.
 */
package com.galvivel.lib.coto.note.stroke;

public final class SecondaryStroke extends AbstractStroke implements SecondaryToolTracker {

}
