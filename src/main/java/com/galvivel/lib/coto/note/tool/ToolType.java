/*
 * The kinds of tool, each carrying an int that is set in the constructor.
 */
package com.galvivel.lib.coto.note.tool;

public enum ToolType {
	
	PEN(1),
	ERASER(0); ;

	private final int value;

	private ToolType(int value) {
		this.value = value;
	}
}
