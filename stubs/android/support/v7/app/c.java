// Stand-in for the support library's AppCompatActivity, under its shrunk name c; hands on to android.app.Activity.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class c extends FragmentActivity {
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Each call makes a new Delegate, whereas AppCompatActivity creates one and returns it every
     * time.
     */
    public Delegate d() {
        return new Delegate();
    }

    public FragmentManager c() {
        return getSupportFragmentManager();
    }

    public boolean isInstanceStateSaved() {
        return getFragmentManager().isStateSaved();
    }

    public final class Delegate {
        public a_2 a() {
            ActionBar bar = getActionBar();
            return bar == null ? null : new a_2(bar);
        }
    }
}
