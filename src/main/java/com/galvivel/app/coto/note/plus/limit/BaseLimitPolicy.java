/*
 * Records actions into an ActionStore. The limit counts as reached when the subclass's isExempt
 * returns false and more than two uploads were recorded in the last 24 hours.
 */
package com.galvivel.app.coto.note.plus.limit;

/**
 * アクション制限仕様
 *
 * 例えば、ユーザーの行動に制限を加えることができます。
 */
public abstract class BaseLimitPolicy implements LimitPolicy{
    private final ActionStore store;

    public BaseLimitPolicy(ActionStore store) {
        this.store = store;
    }

    @Override
    public final void recordAction(ActionRecord record) {
        store.recordAction(record.getTimestamp(), record.getAction());
    }

    @Override
    public final boolean isLimitReached() {
        if (this.isExempt()) {
            return false;
        } else {
            // 直近24時間のアップロード回数で判定する
            long fromTimestamp = System.currentTimeMillis() - 86400000L;
            // For example, three uploads in the window give true and two give false; shares are
            // stored but never counted here.
            boolean b =
                    this.store.countActions(fromTimestamp, ActionType.UPLOAD_ACTION) > 2;


            return b;
        }
    }

}
