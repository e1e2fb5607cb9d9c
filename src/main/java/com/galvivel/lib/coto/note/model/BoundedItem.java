/*
 * Combines a uuid identity with the four edges of Bounds and adds no methods.
 */
package com.galvivel.lib.coto.note.model;

public interface BoundedItem extends Identifiable, Bounds {
}
