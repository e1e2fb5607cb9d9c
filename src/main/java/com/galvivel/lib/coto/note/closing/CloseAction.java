package com.galvivel.lib.coto.note.closing;

/**
 * The choices of the Save/Discard/Cancel prompt, passed to CloseActionListener.onChosen.
 */
public final class CloseAction {
	public static final int SAVE = 1;
	public static final int DISCARD = 2;
	public static final int CANCEL = 3;

	private CloseAction() {
	}
}
