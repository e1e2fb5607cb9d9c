/*
 * Kind codes for selections: SelectionItem gives lasso selections 1 and groups 2.
 */
package com.galvivel.lib.coto.note.selection;

public final class ItemKind {
  public static final int KIND_LASSO = 1;
  public static final int KIND_GROUP = 2;

  private static final int[] kinds = { KIND_LASSO, KIND_GROUP };

  protected ItemKind() {
  }
}
