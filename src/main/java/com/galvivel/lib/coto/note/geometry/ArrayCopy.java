/*
 * Copies a float array element by element into a new array of the same length.
 */
package com.galvivel.lib.coto.note.geometry;

public final class ArrayCopy{
	public static float[] copyOf(final float[] obj){
		final int size = obj.length;
		final float[] ret = new float[size];
		for(int i = 0 ; i < size ; i++){
			ret[i] = obj[i];
		}
		return(ret);
	}
}
