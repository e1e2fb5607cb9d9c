/*
 * UNKNOWN is what ActionLimiter gives for record text it cannot read.
 */
package com.galvivel.app.coto.note.plus.limit;

public enum ActionType {
    SHARE_ACTION,
    UPLOAD_ACTION,
    UNKNOWN
}
