/*
 * Progress target: step counts one unit, setTotal sets the expected units.
 */
package com.galvivel.lib.coto.note.transfer;

public interface ProgressSteps {
    void step();

    void setTotal(int v);
}
