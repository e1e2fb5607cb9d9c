/*
 * Callback fired by the slider after its value has changed.
 */
package com.galvivel.lib.coto.note.app.toolbar;

public interface SliderListener {
    public void onChanged();
}
