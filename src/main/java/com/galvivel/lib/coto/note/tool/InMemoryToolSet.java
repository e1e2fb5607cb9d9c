/*
 * Three pens and one eraser, with this set acting as their listener. Each color, width and
 * selection change is copied into a string map under keys such as "pen0-color". Selecting a tool
 * through setSelected(true) deselects every other tool, so at most one stays selected, and
 * selecting a pen makes it the last pen. The constructor fills the tools list before any selection
 * call, because onToolSelected walks that list.
 */
package com.galvivel.lib.coto.note.tool;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InMemoryToolSet implements ToolSet, ToolSetListener {

	/**
	 * Default colors for pen0, pen1 and pen2, in that order, all with full alpha.
	 */
	private static int[] DEFAULT_PEN_COLORS = {
		Color.argb(255,  76, 96,130),
		Color.argb(255, 113,187,146),
		Color.argb(255, 166,  1,  5)
	};
	private final Pen pen0;
	private final Pen pen1;
	private final Pen pen2;
	private final Tool eraser;
	private final List<Tool> tools;
	private Pen lastPen;
	private final Map<String, String> settings = new HashMap<String, String>();

	public InMemoryToolSet(){
		pen0 = new DefaultPen(this /*listener*/);
		pen1 = new DefaultPen(this /*listener*/);
		pen2 = new DefaultPen(this /*listener*/);
		eraser = new EraserTool(this /* listener */);
		tools = new ArrayList<Tool>();

		tools.add(pen0);
		tools.add(pen1);
		tools.add(pen2);
		tools.add(eraser);

		pen0.setColor(DEFAULT_PEN_COLORS[0]);
		pen0.setWidth(0);
		pen1.setColor(DEFAULT_PEN_COLORS[1]);
		pen1.setWidth(0);
		pen2.setColor(DEFAULT_PEN_COLORS[2]);
		pen2.setWidth(3);
		
		// No tool is selected yet, so this selects pen0, which also makes it the last pen.
		ensureOneSelected();
	}

	/**
	 * With zero tools selected or more than one, selecting pen0 lets onToolSelected clear the
	 * rest; for example, if pen1 and the eraser are selected, only pen0 is left selected.
	 */
	private void ensureOneSelected() {
		int selectedCount = 0;
		for (Tool tool : tools) {
			selectedCount += (tool.isSelected() ? 1 : 0);
		}
		if (selectedCount != 1) {
			pen0.setSelected(true);
		}
	}

	@Override
	public void load() {
	}

	@Override
	public void onToolSelected(Tool tool) {
		if (tool.getType() == ToolType.PEN) {
			this.lastPen = (Pen) tool;
		}
		// Each setSelected(false) here fires onSelectionChanged for that tool but not
		// onToolSelected, so the loop does not recurse.
		for (Tool t : tools) {
			if (t == tool) {
				continue;
			}
			if (t.isSelected()) {
				t.setSelected(false);
			}
		}
	}

	@Override
	public void onWidthChanged(Tool tool, int width) {
		// Tools are matched by identity; the eraser or any foreign tool leaves the key null, and
		// nothing is stored.
		String key = null;
		if (tool == this.pen0) {
			key = "pen0-width";
		}
		if (tool == this.pen1) {
			key = "pen1-width";
		}
		if (tool == this.pen2) {
			key = "pen2-width";
		}
		if (key != null) {
			this.settings.put(key,String.valueOf(width));
		}
	}

	@Override
	public void onSelectionChanged(Tool tool, boolean selected) {
		String key = null;
		if (tool == this.pen0) {
			key = "pen0-selection-state";
		}
		if (tool == this.pen1) {
			key = "pen1-selection-state";
		}
		if (tool == this.pen2) {
			key = "pen2-selection-state";
		}
		if (tool == this.eraser) {
			key = "eraser-selection-state";
		}
		if (key != null) {
			this.settings.put(key, Boolean.toString(selected));
		}
	}

	@Override
	public Tool getSelectedTool() {
		// Returns the first selected tool in list order (pen0, pen1, pen2, eraser); when none is
		// selected, it selects pen0 as a side effect.
		for (Tool tool : tools) {
			if (tool.isSelected()) {
				return tool;
			}
		}
		pen0.setSelected(true);
		return pen0;
	}

	@Override
	public void onColorChanged(Tool tool, int color) {
		String key = null;
		if (tool == this.pen0) {
			key = "pen0-color";
		}
		if (tool == this.pen1) {
			key = "pen1-color";
		}
		if (tool == this.pen2) {
			key = "pen2-color";
		}
		if (key != null) {
			this.settings.put(key,String.valueOf(color));
		}
	}

	@Override
	public Pen getPen0() {
		return this.pen0;
	}

	@Override
	public Pen getPen1() {
		return this.pen1;
	}

	@Override
	public Pen getPen2() {
		return this.pen2;
	}

	@Override
	public Tool getEraser() {
		return this.eraser;
	}

	@Override
	public Pen getLastPen() {
		return this.lastPen != null ? this.lastPen : this.pen0;
	}
}
