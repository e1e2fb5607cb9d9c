package com.galvivel.lib.coto.note.stroke;

/**
 * Marker interface
 */
public interface TrackerBase extends StrokeTracker {

}
