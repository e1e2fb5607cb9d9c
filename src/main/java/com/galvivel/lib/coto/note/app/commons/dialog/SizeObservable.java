package com.galvivel.lib.coto.note.app.commons.dialog;

/**
 * Source of size changes that lets callers register a SizeListener.
 */
interface SizeObservable {
    void addSizeListener(SizeListener listener);
}
