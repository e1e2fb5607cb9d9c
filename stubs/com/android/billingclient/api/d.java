// Stand-in for the billing library's BillingClientStateListener, under its shrunk name d: a() disconnected, a(code) setup finished.
package com.android.billingclient.api;

public interface d {
    void a();

    void a(int responseCode);
}
