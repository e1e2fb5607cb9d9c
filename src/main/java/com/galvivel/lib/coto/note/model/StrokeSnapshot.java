package com.galvivel.lib.coto.note.model;

import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;

public final class StrokeSnapshot implements PointedStroke {

	/**
	 * Keeps the encoded array as given. Points are decoded only when first asked for.
	 */
	public StrokeSnapshot(
			final String uuid
			, final String ptsUuid
			, final int color
			, final int logicalStrokeWidth
			, final byte[] encodedPoints
			){
		this.uuid = uuid;
		this.ptsUuid = ptsUuid;
		this.color = color;
		this.logicalStrokeWidth = logicalStrokeWidth;
		this.encodedPoints = encodedPoints;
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

	private byte[] encodedPoints;
	@Override
	public final byte[] getEncodedPoints(){
		return encodedPoints;
	}


	private String ptsUuid;
	@Override
	public final String getPtsUuid() {
		return ptsUuid;
	}

	private float[] points;
	@Override
	public final float[] getPoints(){
		if(null == points){
			try{
				points = FloatArrayCodec.deserialize(encodedPoints);
			} catch (Exception e) {
				// points stay null when decoding fails
			}
		}
		return points;
	}

}
