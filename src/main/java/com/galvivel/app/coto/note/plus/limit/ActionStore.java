/*
 * Storage for timestamped actions that can count them from a given time.
 */
package com.galvivel.app.coto.note.plus.limit;

/**
 * アクション記録の保存先。
 */
public interface ActionStore {
    void recordAction(long timestamp, ActionType action);

    int countActions(long fromTimestamp, ActionType filter);
}
