/*
 * Tool palette view that layout inflation can create, because it has the (Context, AttributeSet)
 * constructor; it passes the key-value provider's content URI to its base class.
 */
package com.galvivel.app.coto.note.plus.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.galvivel.app.coto.note.plus.provider.KeyValueContentProvider;
import com.galvivel.lib.coto.note.app.commons.dialog.ToolPaletteView;

public class ToolSelectionView extends ToolPaletteView {

  public ToolSelectionView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, KeyValueContentProvider.contentUri);
  }
}
