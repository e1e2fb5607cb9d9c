/*
 * Screen for viewing and switching color palettes. onCreate installs the toolbar, tints it with
 * the theme color, sets the title and forces the window fullscreen. Two menu items replace the
 * ColorComposerView's palette model: one with the loader's default palette, the other with a JSON
 * palette read from a raw resource. The home item closes the screen.
 */
package com.galvivel.app.coto.note.plus;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.c;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.galvivel.app.coto.note.plus.view.ColorComposerView;
import com.galvivel.app.coto.note.plus.view.ColorPaletteLoader;
import com.galvivel.lib.coto.note.app.palette.JsonColorPalette;

/**
 * color palette / color composer
 */
public class ColorComposerActivity extends c {
    private Menu optionsMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_composer);
        final Toolbar toolbar = findViewById(R.id.my_color_composer_toolbar);
        a(toolbar);
        // fetch the ActionBar
        final android.support.v7.app.a_2 ab = this.d().a();
        // Title, color and the fullscreen flag below are all applied only when an action bar
        // exists; without one the title and color are skipped.
        if (ab != null) {
            ab.a(new ColorDrawable(AppTheme.themeColor));
            ab.a(true);
            ab.b(true);
            final Resources r = getResources();
            final String title = r.getString(R.string.color_composer_activity_title);
            ab.a(title);

        }
        final Window w = getWindow();
        // FLAG_FULLSCREEN is set regardless of the action bar, so the status bar is always hidden
        // on this screen.
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is kept on the instance as well as inflated into.
        this.optionsMenu = menu;
        getMenuInflater().inflate(R.menu.color_composer, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // The superclass result is ignored; the switch alone decides what is returned.
        super.onOptionsItemSelected(item);
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            // The default palette is built by ColorPaletteLoader from the app resources and
            // replaces the view's current model.
            case R.id.action_color_palette_default: {
                final ColorComposerView ccv =
                        (ColorComposerView)findViewById(R.id.color_composer_fragment);
                // If the layout has no view with this id, the selection does nothing.
                if (ccv != null) {
                    ccv.setColorPaletteModel(
                            ColorPaletteLoader.loadColorPalette(getResources()));
                }
                break;
            }
            case R.id.action_color_palette_simple: {
                final ColorComposerView ccv =
                        (ColorComposerView)findViewById(R.id.color_composer_fragment);
                if (ccv != null) {
                    final Resources resources = getResources();
                    // The raw resource text is read and parsed as JSON, and the result replaces
                    // the current palette.
                    ccv.setColorPaletteModel(new JsonColorPalette(ColorPaletteLoader
                            .readRawResource(resources, R.raw.color_palette_1)));
                }
                break;
            }
            default:
                break;
        }
        // Only home returns true; both palette items, even after changing the model, and any other
        // id return false.
        return false;
    }
}
