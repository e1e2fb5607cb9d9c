/*
 * Holds an item kind fixed at construction; each applyMode call compares it with
 * ItemKind.KIND_GROUP and dispatches one of two actions through the shared Broadcaster, keeping no
 * other state.
 */
package com.galvivel.lib.coto.note.surface;

import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.selection.ItemKind;

/**
 * Broadcasts SECOND_MODE_APPLIED for ItemKind.KIND_GROUP and DEFAULT_MODE_APPLIED for any other
 * value.
 */
public final class ModeChanger {
    private final int mode;

    public ModeChanger(final int modeToApply) {
        mode = modeToApply;
    }

    public final void applyMode() {
        if (mode == ItemKind.KIND_GROUP) {
            Broadcaster.getInstance().dispatch(ActionType.SECOND_MODE_APPLIED);
        } else {
            Broadcaster.getInstance().dispatch(ActionType.DEFAULT_MODE_APPLIED);
        }
    }
}
