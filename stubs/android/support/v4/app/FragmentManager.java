// Stand-in for the support library's FragmentManager; wraps android.app.FragmentManager.
package android.support.v4.app;

import android.app.Fragment;

public class FragmentManager {
    final android.app.FragmentManager f;

    FragmentManager(android.app.FragmentManager f) {
        this.f = f;
    }

    public q a() {
        return new q(f.beginTransaction());
    }

    public void b() {
        f.popBackStack();
    }

    public boolean isStateSaved() {
        return f.isStateSaved();
    }

    public Fragment findFragmentByTag(String tag) {
        // Returns a platform Fragment, unlike the support library's Fragment.
        return f.findFragmentByTag(tag);
    }
}
