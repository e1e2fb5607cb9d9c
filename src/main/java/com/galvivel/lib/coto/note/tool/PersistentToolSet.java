/*
 * Three pens and one eraser whose state lives in a note key-value store under the scope
 * "tool-set". This set is the listener of its own tools, so each color, width and selection change
 * is written to the store at once, including changes made while loading. An empty store gets
 * default colors and width -1 for each pen; otherwise load reads the saved values. The constructor
 * then forces exactly one selected tool, falling back to pen0.
 */
package com.galvivel.lib.coto.note.tool;

import android.graphics.Color;

import com.galvivel.lib.coto.note.model.NoteKeyValueStore;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.ArrayList;
import java.util.List;

public final class PersistentToolSet implements ToolSet, ToolSetListener {

	static int[] DEFAULT_PEN_COLORS = {
		parseColor(" 76, 96,130"),
		parseColor("113,187,146"),
		parseColor("166,  1,  5")
	};
	
	/**
	 * Splits on commas, trims each part and parses it as a decimal int, so "166,  1,  5" becomes
	 * Color.argb(255, 166, 1, 5); fewer than three parts throws ArrayIndexOutOfBoundsException.
	 */
	private static int parseColor(String str) {
		String[] colors = str.split(",");
		return Color.argb(255, 
				Integer.parseInt(colors[0].trim()),
				Integer.parseInt(colors[1].trim()),
				Integer.parseInt(colors[2].trim()));
	}
	private final Pen pen0;
	private final Pen pen1;
	private final Pen pen2;
	private final Tool eraser;
	private final List<Tool> tools;
	private Pen lastPen;
	private final NoteKeyValueStore store;

	public PersistentToolSet(StorageHolder note) {
		this.store = new NoteKeyValueStore(note, "tool-set");
		this.pen0 = new DefaultPen(this /*listener*/);
		this.pen1 = new DefaultPen(this /*listener*/);
		this.pen2 = new DefaultPen(this /*listener*/);
		this.eraser = new EraserTool(this /*listener*/);
		this.tools = new ArrayList<Tool>();

		this.tools.add(this.pen0);
		this.tools.add(this.pen1);
		this.tools.add(this.pen2);
		this.tools.add(this.eraser);

		// Each default set here goes back through onColorChanged and onWidthChanged, so the
		// defaults are written to the store.
		if (this.store.countEntries() <= 0) {
			this.pen0.setColor(DEFAULT_PEN_COLORS[0]);
			this.pen0.setWidth(-1);
			this.pen1.setColor(DEFAULT_PEN_COLORS[1]);
			this.pen1.setWidth(-1);
			this.pen2.setColor(DEFAULT_PEN_COLORS[2]);
			this.pen2.setWidth(-1);
		} else {
			load();
		}
		
		ensureOneSelected();
	}

	/**
	 * A missing key reads as false; Boolean.valueOf yields true only for "true", in any letter
	 * case.
	 */
	private boolean readBoolean(String key) {
		String value = this.store.lookupValue(key);
		return value == null ? false : Boolean.valueOf(value).booleanValue();
	}

	/**
	 * A missing key reads as Color.BLACK; any other text must be a decimal int, or parseInt throws
	 * NumberFormatException.
	 */
	private int readColor(String key) {
		String value = this.store.lookupValue(key);
		return value == null ? Color.BLACK : Integer.parseInt(value);
	}

	/**
	 * A missing key reads as 0; text that is not a number throws NumberFormatException.
	 */
	private int readInt(String key) {
		String value = this.store.lookupValue(key);
		return value == null ? 0 : Integer.parseInt(value);
	}

	private void ensureOneSelected() {
		int selectedCount = 0;
		for (Tool tool : this.tools) {
			selectedCount += (tool.isSelected() ? 1 : 0);
		}
		if (selectedCount != 1) {
			this.pen0.setSelected(true);
		}
	}

	@Override
	public void load() {
		// Each value applied here is written straight back through the listener, so a missing key
		// gets stored with its read default, such as Color.BLACK for a color.
		if (this.store.countEntries() > 0) {
			this.pen0.setColor(readColor("pen0-color"));
			this.pen0.setWidth(readInt("pen0-width"));				
			// Selections apply in the order pen0, pen1, pen2, eraser, and a later true wins. For
			// example, if the store has pen0 true and the eraser true, pen0 is selected first,
			// then the eraser deselects it, rewriting "pen0-selection-state" as false.
			this.pen0.setSelected(readBoolean("pen0-selection-state"));

			this.pen1.setColor(readColor("pen1-color"));
			this.pen1.setWidth(readInt("pen1-width"));
			this.pen1.setSelected(readBoolean("pen1-selection-state"));

			this.pen2.setColor(readColor("pen2-color"));
			this.pen2.setWidth(readInt("pen2-width"));
			this.pen2.setSelected(readBoolean("pen2-selection-state"));

			this.eraser.setSelected(readBoolean("eraser-selection-state"));
		}
	}

	@Override
	public void onToolSelected(Tool tool) {
		if (tool.getType() == ToolType.PEN) {
			this.lastPen = (Pen) tool;
		}
		// Deselecting here fires onSelectionChanged, so each cleared tool's stored state becomes
		// "false".
		for (Tool t : this.tools) {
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
		// The eraser or any foreign tool has no width key, so its width is not stored.
		if (key != null) {
			this.store.storeValue(key, String.valueOf(width));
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
			this.store.storeValue(key, Boolean.toString(selected));
		}
	}

	@Override
	public Tool getSelectedTool() {
		// Returns the first selected tool in list order; if none is selected, pen0 is selected and
		// stored as selected.
		for (Tool tool : this.tools) {
			if (tool.isSelected()) {
				return tool;
			}
		}
		this.pen0.setSelected(true);
		return this.pen0;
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
			this.store.storeValue(key, String.valueOf(color));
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
