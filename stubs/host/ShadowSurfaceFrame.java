// Stand-in for the host's surface compositor under Robolectric (named in robolectric.properties):
// a SurfaceView's holder draws into a bitmap of the view's size, kept as the last posted frame.
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowSurfaceFrame extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;
    private final Holder holder = new Holder();
    private Bitmap drawing;
    private volatile Bitmap frame;

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The last frame posted to the surface, or null before the first one. */
    public Bitmap getFrame() {
        return frame;
    }

    /** Tells the holder's callbacks that the surface exists, as a shown window does. */
    public void createSurface() {
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
            c.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }
    }

    /** Tells the holder's callbacks that the surface is gone, as a closed window does. */
    public void destroySurface() {
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceDestroyed(holder);
        }
    }

    private final class Holder extends FakeSurfaceHolder {
        @Override
        public Canvas lockCanvas() {
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                return null;
            }
            drawing = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            return new Canvas(drawing);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            frame = drawing;
        }
    }
}
