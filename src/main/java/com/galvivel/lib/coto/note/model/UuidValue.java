/*
 * Minimal UuidHolder wrapping a uuid string fixed at construction.
 */
package com.galvivel.lib.coto.note.model;

public final class UuidValue implements UuidHolder {

	public UuidValue(final String uuid){
		this.uuid = uuid;
	}

	private String uuid;

	@Override
	public final String getUuid(){
		return uuid;
	}

}
