/*
 * Shared list of selectable items, used by SelectableItem for radio-style exclusion.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

import java.util.ArrayList;
import java.util.List;

final class ItemGroup {
    final List<SelectableItem> items = new ArrayList<>();
}
