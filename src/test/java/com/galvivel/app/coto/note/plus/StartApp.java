package com.galvivel.app.coto.note.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import host.ShadowSurfaceFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.FileOutputStream;

/**
 * The host's part of a start: resolves the launcher activity from the manifest, starts it under
 * Robolectric, shows its surfaces and writes a PNG of its window to target/screen.png. Run it with
 * {@code mvn test -Dtest=StartApp}; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final View root = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        composite(root, canvas);
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + launcher.getName() + ", window " + root.getWidth() + "x" + root.getHeight());
    }

    /** Draws each surface's first frame where its view sits in the window. */
    private static void composite(View v, Canvas canvas) throws InterruptedException {
        if (v instanceof SurfaceView) {
            final ShadowSurfaceFrame surface = Shadow.extract(v);
            surface.createSurface();
            for (int i = 0; i < 100 && surface.getFrame() == null; i++) {
                Thread.sleep(50);
            }
            surface.destroySurface();
            final int[] at = new int[2];
            v.getLocationInWindow(at);
            if (surface.getFrame() != null) {
                canvas.drawBitmap(surface.getFrame(), at[0], at[1], null);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                composite(((ViewGroup) v).getChildAt(i), canvas);
            }
        }
    }
}
