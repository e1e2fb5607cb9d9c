// Stand-in for the support library's FragmentTransaction, under its shrunk name q; wraps android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class q {
    private final FragmentTransaction t;

    q(FragmentTransaction t) {
        this.t = t;
    }

    public q a(int containerViewId, g fragment, String tag) {
        t.add(containerViewId, fragment, tag);
        return this;
    }

    public q a(String name) {
        t.addToBackStack(name);
        return this;
    }

    public int b() {
        return t.commit();
    }
}
