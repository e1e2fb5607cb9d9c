// Stand-in for the billing library's BillingClient, under its shrunk name b; response codes are ints (0 OK, 1 user canceled).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public abstract class b {
    public abstract boolean a();

    public abstract int a(String feature);

    public abstract void a(d listener);

    public abstract void b();

    public abstract int a(Activity activity, e params);

    public abstract g.a_2 b(String skuType);

    public static final class a_2 {
        public Context a;
        public h b;

        public a_2(Context context) {
            a = context;
        }
    }
}
