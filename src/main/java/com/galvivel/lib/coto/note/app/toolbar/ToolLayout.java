package com.galvivel.lib.coto.note.app.toolbar;

/**
 * スライダーを追記する
 */
public interface ToolLayout extends Layout {
    /**
     * スライダー設定
     */
    public void addSlider(final Tool t);

    /**
     * 全てのツール設定
     */
    public void setTools(final Tool[] a);
}
