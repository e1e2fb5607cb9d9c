package com.galvivel.lib.coto.note.editor.background;

public interface Dimensions
{
	int getWidth();
	int getHeight();
}
