package com.galvivel.lib.coto.note.selection;

/**
 * Type codes returned by getType; SelectionItem picks one by id.
 */
public final class ItemKind {
  public static final int KIND_FIRST = 1;
  public static final int KIND_SECOND = 2;

  private static final int[] kinds = { KIND_FIRST, KIND_SECOND };

  protected ItemKind() {
  }
}
