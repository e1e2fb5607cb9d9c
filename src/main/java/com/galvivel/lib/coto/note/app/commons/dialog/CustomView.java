/*
 * Abstract dialog view base that only forwards its context and attributes to TouchInputView.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

import android.content.Context;
import android.util.AttributeSet;

abstract class CustomView extends TouchInputView {

    CustomView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

}
