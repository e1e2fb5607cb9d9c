/*
 * Keeps a rolling log of recent actions in a key-value store. The slots use numeric string keys
 * from "0" upward, ordered from oldest to newest. Each record is the text "timestamp,ACTION":
 * formatRecord writes it and countActions parses it back. Recording into a full log moves every
 * record one slot toward "0", which drops the oldest, and writes the new record into the last
 * slot.
 */
package com.galvivel.app.coto.note.plus.limit;

import android.util.Pair;

import com.galvivel.lib.coto.note.model.NoteKeyValueStore;
import com.galvivel.lib.coto.note.storage.StorageHolder;

/**
 * アクション記録の管理。
 *
 * 直近の記録を最大件数まで保持します。
 */
public final class ActionLimiter implements ActionStore {
    /**
     * With 10, the slots in use are "0" through "9".
     */
    private static int maxRecords = 10;

    private final NoteKeyValueStore store;

    public ActionLimiter(StorageHolder storage) {
        this.store = new NoteKeyValueStore(storage, "limitation-db");
    }

    /**
     * アクション記録
     *
     * @param timestamp タイムスタンプ
     * @param action アクション
     */
    @Override
    public void recordAction(long timestamp, ActionType action) {
        int tail = store.countEntries();

        int index;
        if (tail < ActionLimiter.maxRecords) {
            index = tail;
        } else {
            // 満杯の場合は古い記録を一つずつ前へずらし、末尾に書き込む
            for (int i = 1; i < tail; i++) {
                String value = store.lookupValue(String.valueOf(i));
                if (value != null) {
                    store.storeValue(String.valueOf(i - 1), value);
                }
            }
            index = ActionLimiter.maxRecords - 1;
        }
        String record = formatRecord(timestamp, action);
        store.storeValue(String.valueOf(index), record);
    }

    /**
     * 特定タイムスタンプ以降の、特定アクションの数を数える
     */
    @Override
    public int countActions(long fromTimestamp, ActionType filter) {
        int count = 0;
        int tail = this.store.countEntries();
        int index = 0;
        while( index < tail ){
            String record = this.store.lookupValue(String.valueOf(index));
            ++index;

            // A record that doesn't split into exactly two parts keeps timestamp 0 and type
            // UNKNOWN. A non-numeric first part makes parseLong throw NumberFormatException.
            String[] vs = record.split(",");
            Long timestamp = 0L;
            if( vs.length==2 ){
                timestamp = Long.parseLong(vs[0]);
            }

            ActionType type = ActionType.UNKNOWN;
            if( vs.length==2 ){
                if( vs[1].equals( ActionType.SHARE_ACTION.toString() ) ){
                    type = ActionType.SHARE_ACTION;
                }else if( vs[1].equals( ActionType.UPLOAD_ACTION.toString() ) ){
                    type = ActionType.UPLOAD_ACTION;
                }
            }
            Pair<Long, ActionType> row =
                    new Pair<>(timestamp, type);
            // Counts a record only when it is no older than fromTimestamp and its type matches.
            // For example, "5000,UPLOAD_ACTION" counts for (4000, UPLOAD_ACTION) but not for
            // (6000, UPLOAD_ACTION).
            if( fromTimestamp <= row.first ){
                if( row.second == filter ){
                    ++count;
                }
            }

        }

        return count;
    }

    /**
     * テキスト生成
     *
     * @param timestamp タイムスタンプ
     * @param action アクション
     * @return テキスト
     */
    private static String formatRecord(long timestamp, ActionType action) {
        // For example, (5000, UPLOAD_ACTION) gives "5000,UPLOAD_ACTION"; the enum's default
        // toString is its name, which countActions compares against.
        String timestampString = String.valueOf(timestamp);
        return timestampString + ',' + action.toString();
    }
}
