/*
 * Vertical layout used as the license dialog body: a scrolling text view shows the content parsed
 * as HTML, above an inner padded layout that holds the accept checkbox. The checkbox is public so
 * that the dialog can read its checked state.
 */
package com.galvivel.lib.coto.note.app.commons.a;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class EulaContentView extends LinearLayout {

    public CheckBox acceptCheckBox;

    /**
     * These paddings are passed straight to setPadding, so they are pixels, not dp.
     */
    private static int paddingTop = 30;
    private static int paddingBottom = 30;
    private static int paddingLeft = 30;
    private static int paddingRight = 30;

    public EulaContentView(Context context, String content, String accept) {
        super(context);

        this.setOrientation(VERTICAL);
        TextView tv = new TextView(context);
        // API 24 and later take a mode flag; older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            tv.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml(content));
        }
        tv.setPadding(paddingLeft, paddingTop, paddingRight, 10);
        // At most ten lines show at a time, and the movement method lets longer content scroll
        // inside the text view while the checkbox stays below it.
        tv.setMaxLines(10);
        tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.addView(tv);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        body.setPadding(paddingLeft, 5, paddingRight, paddingBottom);
        this.addView(body);

        acceptCheckBox = new CheckBox(context);
        acceptCheckBox.setText(accept);
        body.addView(acceptCheckBox);

    }

}
