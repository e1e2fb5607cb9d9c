/*
 * Plain mutable KeyValue whose first, second and value strings start null and change only through
 * setters. NoteKeyValueStore fills first with its scope and second with the struct key before
 * saving.
 */
package com.galvivel.lib.coto.note.model;

public final class KeyValueEntry implements KeyValue {
  private String first;
  @Override
  public final String getFirst() {
    return first;
  }
  @Override
  public final void setFirst(final String s) {
    first = s;
  }
  private String second;
  @Override
  public final String getSecond() {
    return second;
  }
  @Override
  public final void setSecond(final String s) {
    second = s;
  }

  private String value;
  @Override
  public final String getValue(){
    return value;
  }
  @Override
  public final void setValue(final String value) {
    this.value = value;
  }

}
