/*
 * Builds a vertical layout that shows an HTML-formatted message above a checkbox. The message view
 * scrolls and shows at most ten lines. The checkbox sits in its own nested vertical layout so that
 * it can take separate padding. It is exposed as a public field so callers can read or set its
 * state.
 */
package com.galvivel.app.coto.note.plus.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class MessageCheckView extends LinearLayout {
  /**
   * setPadding takes these values as raw pixels, not density-independent units.
   */
  private static int paddingTop = 30;
  private static int paddingBottom = 30;
  private static int paddingLeft = 30;
  private static int paddingRight = 30;

  public CheckBox checkBox;

  public MessageCheckView(Context context, String message, String checkMessage) {
    super(context);
    LinearLayout linearLayout;
    setOrientation(LinearLayout.VERTICAL);
    TextView textView;
    (textView = new TextView(context)).setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(message));
    textView.setPadding(paddingLeft, paddingTop, paddingRight, 10);
    textView.setMaxLines(10);
    textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    addView(textView);
    (linearLayout = new LinearLayout(context)).setOrientation(LinearLayout.VERTICAL);
    linearLayout.setPadding(paddingLeft, 5, paddingRight, paddingBottom);
    addView(linearLayout);
    (checkBox = new CheckBox(context)).setText(checkMessage);
    linearLayout.addView(checkBox);
  }
}
