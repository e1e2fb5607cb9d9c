package com.galvivel.lib.coto.note.model;

/**
 * Read side of a stroke's style: color, width code, pts uuid and encoded matrix.
 */
public interface StrokeStyle {
	int getColor();
	int getLogicalStrokeWidth();
	byte[] getEncodedMatrix();
	String getPtsUuid();
}
