package com.galvivel.app.coto.note.plus;

/**
 * Callbacks PageTabView sends on touch-down: tab chosen, close hit, add hit.
 */
public interface TabListener {
	void onTabSelected(PageTabView tabView, int index);
	void onCloseClicked(PageTabView tabView, int index);
	void onAddTab();
}
