/*
 * Builds JSON arrays from float arrays, storing each value as its String.valueOf text, so readers
 * get strings such as "1.5" rather than numbers. Both methods behave identically.
 */
package com.galvivel.lib.coto.note.util;

import org.json.JSONArray;

/*
 * float の 1次元配列を JSONArrayに変換するヘルパ
 * 
 *
 */
public final class FloatJsonArrays{
	public static JSONArray toJsonArray(final float[]ps){
		final JSONArray pointsJsonArray = new JSONArray();
		for(float p : ps){
			pointsJsonArray.put(String.valueOf(p));
		}
		return(pointsJsonArray);		
	}
	public static JSONArray toJsonArrayValues(final float[]vs){
		final JSONArray array= new JSONArray();
		for(float v : vs){
			array.put(String.valueOf(v));
		}
		return(array);		
	}
}
