/*
 * Extends the two-part Key with setters for both parts and a string value.
 */
package com.galvivel.lib.coto.note.model;

/**
 * Represents the key-value set.
 */
public interface KeyValue extends Key {
  void setFirst(String s);
  void setSecond(String s);

  String getValue();
  void setValue(String value);
}
