/*
 * Contract for objects that expose a string uuid as their identity.
 */
package com.galvivel.lib.coto.note.model;

public interface Identifiable {
	String getUuid();
}
