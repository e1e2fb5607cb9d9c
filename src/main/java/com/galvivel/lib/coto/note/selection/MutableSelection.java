/*
 * Selection with stroke and pts uuid lists whose selected flag callers can change.
 */
package com.galvivel.lib.coto.note.selection;

import java.util.List;

public interface MutableSelection extends Selectable{
  /**
   * get strings
   */
  List<String> getStrokeUuids();
  List<String> getPtsUuids();

  boolean isSelected();
  void setSelected( boolean flag );
}
