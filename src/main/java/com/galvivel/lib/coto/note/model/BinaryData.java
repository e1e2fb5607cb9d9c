/*
 * Contract for an identifiable holder of a byte array that can be set and read.
 */
package com.galvivel.lib.coto.note.model;

public interface BinaryData extends Identifiable {
	void setData(byte[] values);
	byte[] getData();
}
