/*
 * Callback that receives the current purchase list after an update or query.
 */
package com.galvivel.app.coto.note.plus.billing;

import com.android.billingclient.api.g;

import java.util.List;

/**
 * 購入通知
 */
public interface PurchaseListener {
    void onPurchasesUpdated(List<g> purchases);

}
