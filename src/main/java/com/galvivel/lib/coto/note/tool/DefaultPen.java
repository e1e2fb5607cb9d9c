/*
 * A pen whose width and color are zero until set; every setter tells the listener, even when the
 * value is unchanged.
 */
package com.galvivel.lib.coto.note.tool;

public final class DefaultPen extends AbstractTool implements Pen {

	private int width;
	private int color;

	public DefaultPen(ToolSetListener listener) {
		super(listener);
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void setWidth(int width) {
		this.width = width;
		this.listener.onWidthChanged(this, this.width);
	}

	@Override
	public int getColor() {
		return this.color;
	}

	@Override
	public void setColor(int color) {
		this.color = color;
		this.listener.onColorChanged(this, this.color);
	}

	@Override
	public ToolType getType() {
		return ToolType.PEN;
	}
}
