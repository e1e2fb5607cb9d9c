/*
 * A tool whose only state is its selection flag, reporting type ERASER.
 */
package com.galvivel.lib.coto.note.tool;

public final class EraserTool extends AbstractTool {

	public EraserTool(ToolSetListener listener) {
		super(listener);
	}

	@Override
	public ToolType getType() {
		return ToolType.ERASER;
	}
}
