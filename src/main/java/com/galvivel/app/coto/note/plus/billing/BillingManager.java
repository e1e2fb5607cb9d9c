/*
 * Wraps a billing client for one activity. The constructor builds the client with a callback that
 * passes updated purchases to a PurchaseListener, then connects and queries owned purchases at
 * once. Each public operation goes through runWhenConnected, which runs its task right away when
 * the ready flag is set and otherwise connects first. In that case the task runs only after the
 * connection callback reports code 0. The ready flag and the last connection code are shared
 * between that callback and the callers.
 */
package com.galvivel.app.coto.note.plus.billing;

import android.app.Activity;

import com.android.billingclient.api.d;
import com.android.billingclient.api.e;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;

import java.util.ArrayList;
import java.util.List;

public final class BillingManager implements BillingService {
    final Activity activity;
    final PurchaseListener listener;


    //ここからBillingClient
    com.android.billingclient.api.b billingClient;
    /**
     * Set only by the connection callback: true after code 0, false after its no-argument
     * callback.
     */
    boolean ready;
    /**
     * Holds the last code given to the connection callback, whatever its value, and stays 0 until
     * the first callback.
     */
    int responseCode;


    public BillingManager(
            final Activity activity,
            final PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;

        // Passes a new copy of the list to the listener only when the code is 0; any other code is
        // dropped silently.
        h purchasesListener =
                new h() {
                    @Override
                    public void a(int responseCode, List<g> purchases) {
                        if (responseCode == 0) {
                            listener.onPurchasesUpdated(BillingManager.PurchaseCopier.copyPurchases(purchases));
                        }
                    }
                }
                ;
        com.android.billingclient.api.b.a_2 builder =
                new com.android.billingclient.api.b.a_2(this.activity);
        builder.b = purchasesListener;
        // Both builder fields are checked before the client is created, so a null one fails here
        // with IllegalArgumentException.
        if (builder.a == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (builder.b == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        billingClient = new com.android.billingclient.api.c(builder.a, builder.b);



        // Success of the first connection starts queryPurchases without any caller asking; if the
        // first code is not 0, nothing is queried.
        startConnection(
                new Runnable() {
                    @Override
                    public void run() {
                        queryPurchases();
                    }
                }
        );
    }

    /** Establishes a connection to the billing service and runs the given task once it is ready */
    private void startConnection(final Runnable onConnected) {
        billingClient.a(
                new d() {
                    @Override
                    public void a() {
                        // Clearing the flag makes the next runWhenConnected call connect again
                        // before it runs its task.
                        ready = false;
                    }

                    @Override
                    public final void a(int responseCode) {
                        // Only code 0 marks the client ready and runs the pending task; for any
                        // other code the task is dropped. In both cases the code is stored after
                        // onConnected has returned.
                        if (responseCode == 0) {
                            ready = true;

                            if (onConnected != null) {
                                onConnected.run();
                            }
                        }
                        BillingManager.this.responseCode = responseCode;
                    }
                }
        );
    }

    private void runWhenConnected(Runnable runnable) {
        // Each call made while not ready starts its own connection attempt, carrying only its own
        // task.
        if (ready) runnable.run(); else startConnection(runnable);
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void launchPurchase(final String productId, final String productType) {
        runWhenConnected(
                new Runnable() {
                    @Override
                    public void run() {
                        // Only the first two builder fields are set here; all six are copied into
                        // params, and the activity and params are then passed to billingClient.a.
                        e.a_2 builder = new e.a_2();
                        builder.a = productId;
                        builder.b = productType;
                        e params = new e();
                        params.a = builder.a;
                        params.b = builder.b;
                        params.c = builder.c;
                        params.d = builder.d;
                        params.e = builder.e;
                        params.f = builder.f;
                        billingClient.a(activity, params);
                    }
                }
        );
    }

    @Override
    public void queryPurchases() {
        runWhenConnected(
                new Runnable() {
                    @Override
                    public void run() {
                        long time = System.currentTimeMillis();

                        // Load the InApp purchases and subscriptions
                        g.a_2 purchasesResult = billingClient.b("inapp");

                        int responseCode = billingClient.a("subscriptions");
                        // サブスクリプションに対応している場合のみ購読分も加える
                        boolean supported = responseCode == 0;
                        if (supported) {
                            g.a_2 result = billingClient.b("subs");
                            // Subscription results are appended only when their own b is 0. They
                            // go into the "inapp" result's list, whose code is checked afterwards,
                            // so a nonzero "inapp" code suppresses both.
                            if (result.b == 0) {
                                purchasesResult.a.addAll(result.a);
                            }
                        }

                        // Have we been disposed of in the meantime? If so, or bad result code,
                        // then quit
                        if (billingClient == null || purchasesResult.b != 0) {
                            return;
                        }
                        PurchaseListener listener = BillingManager.this.listener;
                        BillingManager.PurchaseCopier billingManager =
                                new BillingManager.PurchaseCopier();
                        List<g> list = purchasesResult.a;
                        // The listener gets a copy of the merged list, not the list held by
                        // purchasesResult.
                        listener.onPurchasesUpdated(
                                BillingManager.PurchaseCopier.copyPurchases(list)
                        );
                    }
                }
        );
    }

    @Override
    public void endConnection() {
        com.android.billingclient.api.b client = billingClient;
        // The field is cleared only when client.a() returns true; otherwise it keeps the client.
        if (client != null && client.a() == true) {
            client.b();
            billingClient = null;
        }

    }

    static final class PurchaseCopier {
        private PurchaseCopier() {
        }

        /**
         * Returns a new ArrayList with the same elements in the same order, so changing it leaves
         * the source list alone; the elements themselves are shared.
         */
        static List<g> copyPurchases(List<g> purchasesList) {
            List<g> accumulator = new ArrayList<>();
            for (g purchase : purchasesList) {
                accumulator.add(purchase);
            }
            return accumulator;
        }

    }
}
