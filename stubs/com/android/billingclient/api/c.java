// Stand-in for the billing library's client implementation, under its shrunk name c: it answers unpaid (nothing owned, every flow canceled) unless a test calls ownProductForTest.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

public class c extends b {
    private static String ownedProductId;
    private final h listener;
    private boolean ready;

    public c(Context context, h listener) {
        this.listener = listener;
    }

    /** Makes in-app purchase queries report one purchase of productId; null makes them report none again. */
    public static void ownProductForTest(String productId) {
        ownedProductId = productId;
    }

    @Override
    public boolean a() {
        return ready;
    }

    @Override
    public int a(String feature) {
        return 0;
    }

    @Override
    public void a(d stateListener) {
        ready = true;
        stateListener.a(0);
    }

    @Override
    public void b() {
        ready = false;
    }

    @Override
    public int a(Activity activity, e params) {
        listener.a(1, new ArrayList<g>());
        return 0;
    }

    @Override
    public g.a_2 b(String skuType) {
        g.a_2 result = new g.a_2();
        if (ownedProductId != null && "inapp".equals(skuType)) {
            result.a.add(new g(new JSONObject(Collections.singletonMap("productId", ownedProductId))));
        }
        return result;
    }
}
