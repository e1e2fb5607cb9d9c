/*
 * Turns either a canvas element or a stroke record into a JSON string tagged with version 1.0 and
 * a type code. The CanvasElement constructor sets type 1; the stroke constructor sets type 0.
 * Element output has uuid, times and bounds. Stroke output adds pts uuid, group uuid, color, width
 * code, decoded points and the decoded matrix. Apart from type and color, numbers are written as
 * strings.
 */
package com.galvivel.lib.coto.note.model;

import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;
import com.galvivel.lib.coto.note.util.FloatJsonArrays;

import org.json.JSONObject;

public final class StrokeJson {


	private static String version = "1.0";


	private StrokeJson(){
	}
	private int type;

	private String ptsUuid;
	private String groupUuid;

	private String uuid;

	private long createTime;

	private long updateTime;

	private int color;

	private int logicalStrokeWidth;

	private byte[] points;

	private byte[] matrixValues;

	private float left;

	private float top;

	private float right;

	private float bottom;

	public StrokeJson(final CanvasElement element) {
		// Type 1 selects the shorter element form in toJson. The group and pts uuids and both byte
		// arrays get empty values so that no field is null.
		type = 1;
		uuid = element.getUuid();
		createTime = element.getCreateTime();
		updateTime = element.getUpdateTime();
		left = element.getLeft();
		top = element.getTop();
		right = element.getRight();
		bottom = element.getBottom();
		groupUuid = "";
		ptsUuid = "";
		points = new byte[]{};
		matrixValues = new byte[]{};
	}

	/**
	 * The points argument is written as pts, and the stroke's own encoded matrix goes out as
	 * matrixValues.
	 */
	public StrokeJson(final StrokeRecord stroke, final byte[] points) {
		type = 0;
		uuid = stroke.getUuid();
		groupUuid = stroke.getGroupUuid();
		ptsUuid = stroke.getPtsUuid();
		createTime = stroke.getCreateTime();
		updateTime = stroke.getUpdateTime();
		color = stroke.getColor();
		logicalStrokeWidth = stroke.getLogicalStrokeWidth();
		this.points = points;
		this.matrixValues = stroke.getEncodedMatrix();
		this.left = stroke.getLeft();
		this.top = stroke.getTop();
		this.right = stroke.getRight();
		this.bottom = stroke.getBottom();
	}

	public final String toJson(){
		// The type field alone decides which set of keys is written.
		final boolean isElem = type == 1;
		try {
			JSONObject o = new JSONObject();
			o.put("version", version);
			o.put("type", type);
			o.put("uuid", uuid);
			if(isElem){
				o.put("createTime", String.valueOf(createTime));
				o.put("updateTime", String.valueOf(updateTime));
				o.put("left", String.valueOf(left));
				o.put("top", String.valueOf(top));
				o.put("right", String.valueOf(right));
				o.put("bottom", String.valueOf(bottom));
			} else{
				o.put("ptsUuid", ptsUuid);
				o.put("groupUuid", groupUuid);
				o.put("createTime", String.valueOf(createTime));
				o.put("updateTime", String.valueOf(updateTime));
				o.put("color", color);
				o.put("logicalStrokeWidth", "" + logicalStrokeWidth);
				// Points and matrix bytes are both decoded with FloatArrayCodec, then converted by
				// two different FloatJsonArrays methods.
				o.put("pts", FloatJsonArrays.toJsonArray(
						FloatArrayCodec.deserialize(points)));
				o.put("matrixValues", FloatJsonArrays.toJsonArrayValues(
						FloatArrayCodec.deserialize(matrixValues)));
				o.put("left", String.valueOf(left));
				o.put("top", String.valueOf(top));
				o.put("right", String.valueOf(right));
				o.put("bottom", String.valueOf(bottom));
			}
			return o.toString();
		} catch (Exception e) {
			return "{}";
		}

	}
}
