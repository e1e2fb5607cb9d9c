// Stand-in for the support library's DialogFragment; c() is onCreateDialog, q the arguments, f the dialog, c cancelable.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public abstract class DialogFragment extends android.app.DialogFragment {
    public Bundle q;
    public Dialog f;
    public boolean c = true;

    public abstract Dialog c();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        q = getArguments();
        f = c();
        setCancelable(c);
        return f;
    }

    public void show(FragmentManager manager, String tag) {
        show(manager.f, tag);
    }
}
