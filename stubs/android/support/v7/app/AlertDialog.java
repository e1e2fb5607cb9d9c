// Stand-in for the support library's AlertDialog; its Builder's params (field a) become an android.app.AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {
    AlertDialog(Context context) {
        super(context);
    }

    public static class Params {
        public final Context a;
        public CharSequence title;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        public CharSequence o;
        public DialogInterface.OnClickListener q;

        Params(Context context) {
            a = context;
        }
    }

    public static class Builder {
        public final Params a;

        public Builder(Context context) {
            a = new Params(context);
        }

        public Builder setTitle(CharSequence title) {
            a.title = title;
            return this;
        }

        /**
         * Only the title, message and three buttons carry over; the support library's create also
         * applies the cancelable flag and the cancel, dismiss and key listeners.
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(a.a);
            dialog.setTitle(a.title);
            dialog.setMessage(a.h);
            dialog.setButton(BUTTON_POSITIVE, a.i, a.k);
            dialog.setButton(BUTTON_NEGATIVE, a.l, a.n);
            dialog.setButton(BUTTON_NEUTRAL, a.o, a.q);
            return dialog;
        }
    }
}
