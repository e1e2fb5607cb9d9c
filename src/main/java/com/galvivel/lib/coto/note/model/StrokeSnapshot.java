/*
 * Read-only view of a stroke's style and encoded matrix. getMatrixValues decodes the matrix lazily
 * on its first call and caches the float array for later calls.
 */
package com.galvivel.lib.coto.note.model;

import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;

public final class StrokeSnapshot implements PointedStroke {

	public StrokeSnapshot(
			final String uuid
			, final String ptsUuid
			, final int color
			, final int logicalStrokeWidth
			, final byte[] encodedMatrix
			){
		this.uuid = uuid;
		this.ptsUuid = ptsUuid;
		this.color = color;
		this.logicalStrokeWidth = logicalStrokeWidth;
		this.encodedMatrix = encodedMatrix;
	}

	private String uuid;
	@Override
	public final String getUuid() {
		return uuid;
	}


	private int color;
	@Override
	public final int getColor() {
		return color;
	}
	private int logicalStrokeWidth;
	@Override
	public final int getLogicalStrokeWidth() {
		return logicalStrokeWidth;
	}

	/**
	 * The bytes are shared by reference with whoever passed them in.
	 */
	private byte[] encodedMatrix;
	@Override
	public final byte[] getEncodedMatrix(){
		return encodedMatrix;
	}


	private String ptsUuid;
	@Override
	public final String getPtsUuid() {
		return ptsUuid;
	}

	private float[] matrixValues;
	@Override
	public final float[] getMatrixValues(){
		// Only a non-null decode is cached. If decoding throws, the field stays null, so every
		// later call tries again and again returns null.
		if(null == matrixValues){
			try{
				matrixValues = FloatArrayCodec.deserialize(encodedMatrix);
			} catch (Exception e) {
				// matrixValues stay null when decoding fails
			}
		}
		return matrixValues;
	}

}
