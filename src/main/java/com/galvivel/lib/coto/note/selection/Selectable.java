/*
 * Kind code, id and bounds shared by both selection interfaces.
 */
package com.galvivel.lib.coto.note.selection;

import android.graphics.RectF;

public interface Selectable {
  int getType();
  String getId();
  RectF getBounds();
}
