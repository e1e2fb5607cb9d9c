/*
 * Integer constants for the new-page and open-file dialog modes, each a distinct bit.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

public final class Mode {

    public static final int NEW_PAGE_MODE = 0x00000001;
    public static final int OPEN_FILE_MODE = 0x00000002;
    private static final int[] MODES = {NEW_PAGE_MODE, OPEN_FILE_MODE};

    protected Mode() {
    }
}
