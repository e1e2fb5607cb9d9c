// Stand-in for the support library's ActionBar, under its shrunk name; wraps android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;
import android.view.View;

public class a_2 {
    private final ActionBar bar;

    a_2(ActionBar bar) {
        this.bar = bar;
    }

    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public void a(View view) {
        bar.setCustomView(view);
    }

    public void a(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void b(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    /**
     * No-argument a, b and c pass fixed values; the support ActionBar's setters take a boolean.
     */
    public void a() {
        bar.setDisplayShowHomeEnabled(false);
    }

    public void b() {
        bar.setDisplayHomeAsUpEnabled(false);
    }

    public void c() {
        bar.setDisplayShowCustomEnabled(true);
    }

    public void e() {
        bar.show();
    }

    public void f() {
        bar.hide();
    }
}
