/*
 * Callback told which toolbar button was pressed and selected.
 */
package com.galvivel.lib.coto.note.app.toolbar;

/**
 * ツールパレットの選択状態の変化：onSelected()
 */
public interface ToolListener {
    public void onSelected(final Tool t);
}
