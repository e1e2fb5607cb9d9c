/*
 * Empty marker type for a paint description; PaintStyle implements it.
 */
package com.galvivel.lib.coto.note.editor.background;

public interface PaintSpec
{

}
