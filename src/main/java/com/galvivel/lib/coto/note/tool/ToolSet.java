package com.galvivel.lib.coto.note.tool;

/**
 * Three pens and an eraser. Both tool sets shown select exactly one tool when constructed.
 */
public interface ToolSet {

	public void load();

	public Tool getSelectedTool();

	public Pen getPen0();

	public Pen getPen1();

	public Pen getPen2();

	public Tool getEraser();

	/**
	 * The pen selected last, or pen0 when no pen has been selected.
	 */
	public Pen getLastPen();
}
