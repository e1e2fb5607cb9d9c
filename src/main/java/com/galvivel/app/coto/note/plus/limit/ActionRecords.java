/*
 * Creates action records stamped with the wall-clock time at creation, so getTimestamp returns
 * that same value however late it is called.
 */
package com.galvivel.app.coto.note.plus.limit;

public final class ActionRecords {
    public static ActionRecord createRecord(final ActionType action) {
        final long timestamp = System.currentTimeMillis();
        return
                new ActionRecord() {
                    @Override
                    public long getTimestamp() {
                        return timestamp;
                    }

                    @Override
                    public ActionType getAction() {
                        return action;
                    }
                };
    }
}
