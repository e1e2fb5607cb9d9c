/*
 * Resolves a ColorStateList for a resource id. On API 23 and later it asks the Context directly.
 * Below that it checks a per-Context cache first (d), then reads the resource XML (c), and finally
 * hands the id to another helper. Cached entries are keyed by Context and resource id, and each
 * one stores the Configuration in force when it was built. The weak map is shared by a and d and
 * is only touched while holding the lock c.
 */
package android.support.v7.b.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.l;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b {
    /**
     * One TypedValue per thread, so repeated calls to c reuse it instead of allocating, and
     * threads never share the mutable object.
     */
    private static final ThreadLocal<TypedValue> a;

    /**
     * Weak keys let a Context's entries go once nothing else holds that Context; each SparseArray
     * maps resource id to an entry.
     */
    private static final WeakHashMap<Context, SparseArray<a_2>> b;
    /**
     * Lock for b and every SparseArray inside it; both a and d synchronize on it.
     */
    private static final Object c;

    static {
        a = new ThreadLocal<>();
        b = new WeakHashMap<>(0);
        c = new Object();
    }

    public static ColorStateList a(Context context, int i) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(i);
        }
        ColorStateList cachedColorStateList = d(context, i);
        if (cachedColorStateList != null) {
            return cachedColorStateList;
        }
        ColorStateList inflateColorStateList = c(context, i);
        if (inflateColorStateList != null) {
            // Another thread may have added the array since d ran, so the lookup is repeated under
            // the lock before creating one.
            synchronized (c) {
                SparseArray<a_2> sparseArray = b.get(context);
                if (sparseArray == null) {
                    sparseArray = new SparseArray<>();
                    b.put(context, sparseArray);
                }
                // The entry records the current Configuration so that d can later tell whether the
                // cached list is stale.
                sparseArray.append(i, new a_2(inflateColorStateList, context.getResources().getConfiguration()));
                return inflateColorStateList;
            }
        }
        // Reached when c returns null, which happens for color-int values and for any failure
        // while reading the XML.
        return android.support.v4.content.a_2.b(context, i);
    }

    public static Drawable b(Context context, int i) {
        return l.a().a(context, i, false);
    }

    private static ColorStateList c(Context context, int i) {
        Resources resources = context.getResources();
        TypedValue typedValue = a.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            a.set(typedValue);
        }
        // resolveRefs is true, so a reference to another resource is followed to its final value
        // before the type is checked.
        resources.getValue(i, typedValue, true);
        // plain color int values are left to the framework
        if (typedValue.type >= 28 && typedValue.type <= 31) {
            return null;
        }
        Resources resources2 = context.getResources();
        XmlResourceParser xml = resources2.getXml(i);
        try {
            return android.support.v7.b.a.a_2.a(resources2, xml, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        } finally {
            // The parser is closed on every path, including the success return and the logged
            // exception.
            xml.close();
        }
    }

    private static ColorStateList d(Context context, int i) {
        synchronized (c) {
            SparseArray<a_2> sparseArray = b.get(context);
            // An empty array is treated like a missing one, so null is returned.
            if (sparseArray != null && sparseArray.size() > 0) {
                a_2 cachedColorStateList = sparseArray.get(i);
                if (cachedColorStateList != null) {
                    // If the configuration changed since the list was cached (for example a
                    // rotation), the entry is removed and null is returned, so a re-inflates and
                    // stores a fresh entry.
                    if (cachedColorStateList.b.equals(context.getResources().getConfiguration())) {
                        return cachedColorStateList.a;
                    }
                    sparseArray.remove(i);
                }
            }
            return null;
        }
    }

    static final class a_2 {
        final ColorStateList a;
        final Configuration b;

        a_2(ColorStateList colorStateList, Configuration configuration) {
            this.a = colorStateList;
            b = configuration;
        }
    }
}
