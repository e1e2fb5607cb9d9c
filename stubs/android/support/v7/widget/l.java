// Stand-in for the support library's AppCompatDrawableManager, under its shrunk name l; hands on to Context.getDrawable.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class l {
    private static final l INSTANCE = new l();

    public static l a() {
        return INSTANCE;
    }

    public Drawable a(Context context, int id, boolean failIfNotKnown) {
        return context.getDrawable(id);
    }
}
