/*
 * Base activity for purchase-aware screens. onCreate creates the billing service with a listener.
 * onResume asks for purchases only when the service's response code is 0, and onDestroy ends the
 * connection. The listener sets unlocked from the purchase list, writes the stored limit-unlocked
 * preference only when it differs, and calls the subclass's updateUnlockState when unlocked.
 */
package com.galvivel.app.coto.note.plus;

import android.os.Bundle;
import android.support.v7.app.c;

import com.android.billingclient.api.g;
import com.galvivel.app.coto.note.plus.billing.BillingManager;
import com.galvivel.app.coto.note.plus.billing.BillingService;
import com.galvivel.app.coto.note.plus.billing.PurchaseListener;

import java.util.List;

abstract class UnlockBaseActivity extends c {
    /**
     * A Boolean so that null can mean not known yet.
     */
    Boolean unlocked;
    BillingService billingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingHelper = new BillingManager(this, new PurchaseListener() {
            @Override
            public final void onPurchasesUpdated(final List<g> purchases) {
                // Any purchase with productId "unlock_100" sets this; an empty list leaves it
                // false.
                boolean unlocked = false;
                for (g p: purchases) {
                    final String productId = p.c.optString("productId");
                    if (productId.equals("unlock_100")) {
                        unlocked = true;
                    }
                }
                UnlockBaseActivity.this.unlocked = unlocked;
                final boolean sync =
                        AppPreferences.isLimitUnlocked(getApplicationContext()) != unlocked;
                // The preference is written only when the stored value differs from the fresh
                // result.
                if (sync) {
                    AppPreferences.setLimitUnlocked(getApplicationContext(), unlocked);
                }
                // Only a true result triggers the UI refresh; a false result updates the field and
                // preference but leaves the UI as it is.
                if (unlocked) {
                    updateUnlockState();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (billingHelper != null) {
            if (billingHelper.getResponseCode() == 0) {
                billingHelper.queryPurchases();
            }
        }
    }
    protected abstract void updateUnlockState();

    @Override
    public void onDestroy() {
        if (this.billingHelper != null) {
            // The billing connection is ended before the superclass finishes destroying the
            // activity.
            this.billingHelper.endConnection();
        }
        super.onDestroy();
    }
}
