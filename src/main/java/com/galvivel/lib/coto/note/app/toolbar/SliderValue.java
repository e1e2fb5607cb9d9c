/*
 * Integer value read and written by the slider.
 */
package com.galvivel.lib.coto.note.app.toolbar;

/**
 * スライダーのモデル値（-5 ... 5）
 */
public interface SliderValue {
    public int getValue();

    public void setValue(final int v);
}
