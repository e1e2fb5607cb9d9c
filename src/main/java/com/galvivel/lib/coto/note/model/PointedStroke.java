package com.galvivel.lib.coto.note.model;

/**
 * A stroke whose matrix can be read back as a decoded float array.
 */
public interface PointedStroke extends Identifiable, StrokeStyle {
	float[] getMatrixValues();
}
