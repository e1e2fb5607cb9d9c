// Stand-in for the billing library's PurchasesUpdatedListener, under its shrunk name h.
package com.android.billingclient.api;

import java.util.List;

public interface h {
    void a(int responseCode, List<g> purchases);
}
