/*
 * Contract for recording actions and checking an action limit that can be waived.
 */
package com.galvivel.app.coto.note.plus.limit;

public interface LimitPolicy {
    void recordAction(ActionRecord record);

    boolean isExempt();

    boolean isLimitReached();
}
