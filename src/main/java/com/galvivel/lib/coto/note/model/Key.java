package com.galvivel.lib.coto.note.model;

/**
 * Represents the key to value[s].
 */
public interface Key {
  /**
   * First and second together identify one entry. NoteKeyValueStore passes namespace first and
   * struct key second.
   */
  String getFirst();
  String getSecond();
}
