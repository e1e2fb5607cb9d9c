/*
 * Keeps the selection flag shared by the tools and reports it to a ToolSetListener, so the owning
 * tool set can deselect the other tools and record the state.
 */
package com.galvivel.lib.coto.note.tool;

public abstract class AbstractTool implements Tool {

	final ToolSetListener listener;
	private boolean selected;

	AbstractTool(ToolSetListener listener) {
		this.listener = listener;
	}

	@Override
	public void setSelected(boolean selected) {
		boolean isChanged = this.selected != selected;
		this.selected = selected;
		
		// Fires on every selection, even of a tool that is already selected, and before the change
		// event, so the listener may deselect the other tools first.
		if (this.selected == true) {
			this.listener.onToolSelected(this);
		}
		if (isChanged) {
			this.listener.onSelectionChanged(this, this.selected);
		}
	}

	@Override
	public boolean isSelected() {
		return this.selected;
	}
}
