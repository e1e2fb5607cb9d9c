/*
 * Mutable BinaryData with a uuid fixed at construction and a byte array, stored by reference, that
 * stays null until setData is called.
 */
package com.galvivel.lib.coto.note.model;

public final class ByteArrayData implements BinaryData {
	public ByteArrayData(final String uuid){
		this.uuid = uuid;
	}
	private String uuid;
	@Override
	public final String getUuid() {
		return uuid;
	}
	private byte[] data;
	@Override
	public final void setData(final byte[] data){
		this.data = data;
	}
	@Override
	public final byte[] getData(){
		return data;
	}
}
