package com.galvivel.lib.coto.note.model;

/**
 * Write side of a stroke's style: color, width code, pts uuid and encoded matrix.
 */
public interface StrokeAttributes extends StrokeStyle {
	void setColor(int colorCode);
	void setPtsUuid(String ptsUuid);
	void setEncodedMatrix(byte[] encData);
	void setLogicalStrokeWidth(int widthCode);
}
