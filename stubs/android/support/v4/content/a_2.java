// Stand-in for the support library's ContextCompat, under its shrunk name; b(context, id) is getColorStateList.
package android.support.v4.content;

import android.content.Context;
import android.content.res.ColorStateList;

public final class a_2 {
    public static ColorStateList b(Context context, int id) {
        return context.getColorStateList(id);
    }
}
