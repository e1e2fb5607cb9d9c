package com.galvivel.lib.coto.note.model;

/**
 * Same getUuid signature as Identifiable, so Page meets both with one method.
 */
public interface UuidHolder {
	/** universally unique identifier */
	String getUuid();
}
