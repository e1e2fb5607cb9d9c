/*
 * Read-only pairing of a timestamp with the action it records.
 */
package com.galvivel.app.coto.note.plus.limit;

/**
 * アクションの記録。
 */
public interface ActionRecord {
    long getTimestamp();

    ActionType getAction();
}
