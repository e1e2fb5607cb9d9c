/*
 * Single-method unit of work, run by calling perform.
 */
package com.galvivel.lib.coto.note.app.c;

public interface Task {

    void perform();

}
