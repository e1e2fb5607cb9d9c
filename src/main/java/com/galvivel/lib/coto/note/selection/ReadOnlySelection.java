package com.galvivel.lib.coto.note.selection;

import java.util.List;

/**
 * propaty values are read-only and assigned by constructor
 *
 */
public interface ReadOnlySelection extends Selectable{

  List<String> getStrokeUuids();
  List<String> getPtsUuids();

  /**
   * Fixed at construction; this interface offers no setter.
   */
  boolean isSelected();
}
