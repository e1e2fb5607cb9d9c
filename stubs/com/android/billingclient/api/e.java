// Stand-in for the billing library's BillingFlowParams, under its shrunk name e (a product id, b product type; the rest are only copied).
package com.android.billingclient.api;

public class e {
    public String a;
    public String b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;

    public static class a_2 {
        public String a;
        public String b;
        public Object c;
        public Object d;
        public Object e;
        public Object f;
    }
}
