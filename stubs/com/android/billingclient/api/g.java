// Stand-in for the billing library's Purchase, under its shrunk name g; c is its parsed JSON (with "productId").
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class g {
    public final JSONObject c;

    g(JSONObject json) {
        c = json;
    }

    public static class a_2 {
        public List<g> a = new ArrayList<>();
        public int b;
    }
}
