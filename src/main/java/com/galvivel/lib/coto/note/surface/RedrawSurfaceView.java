/*
 * Runs a low-priority background thread that repaints the surface at most once per 30 ms tick.
 * requestRedraw only raises a flag, and the thread calls drawFrame on its next tick when the flag
 * is set. The thread is started when the surface is created and is stopped and dropped when the
 * surface is destroyed, so each new surface gets a new thread.
 */
package com.galvivel.lib.coto.note.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galvivel.lib.coto.note.editor.ViewTransform;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;

/**
 * A view to draw diagram. Contains a redraw thread.
 */
public abstract class RedrawSurfaceView extends SurfaceView implements SurfaceHolder.Callback, ViewTransform {

    private RedrawThread redrawThread;

    @Override
    public final void requestRedraw() {
        // Several requests within one tick collapse into a single frame. A request made while no
        // surface exists creates an unstarted thread, which keeps the flag until surfaceCreated
        // starts it.
        getRedrawRunnable().pendingRedraw = true;
    }

    private RedrawThread getRedrawRunnable() {
        if (redrawThread == null) {
            this.redrawThread = new RedrawThread(this);
            redrawThread.setPriority(Thread.MIN_PRIORITY);
        }
        return redrawThread;
    }

    /**
     * Every time the redraw event is occurred, this method will be called.
     *
     * @return whether it has successfully drawn.
     */
    protected abstract boolean drawFrame();

    RedrawSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    protected final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // A size change is broadcast as VIEW_CHANGED so that listeners can invalidate whatever
        // depends on the view size.
        Broadcaster.getInstance().dispatch(ActionType.VIEW_CHANGED);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        requestRedraw();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        getRedrawRunnable().start();
        requestRedraw();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // The old thread leaves its loop after its current tick, and is waited for, so that no frame
        // is drawn on the released surface; it is then dropped.
        final RedrawThread thread = getRedrawRunnable();
        thread.running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
        }
        redrawThread = null;
    }

    static final class RedrawThread extends Thread {

        private final RedrawSurfaceView surfaceView;
        volatile boolean running;
        volatile boolean pendingRedraw;

        RedrawThread(RedrawSurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            this.running = true;
        }

        @Override
        public final void run() {
            while (this.running) {
                // Each tick targets 30 ms from its start. If drawFrame takes 45 ms, the sleep time
                // is -15, so Thread.sleep throws IllegalArgumentException; it is caught, and the
                // next tick starts at once.
                final long tickSet = System.currentTimeMillis() + 30;
                synchronized (this) {
                    if (this.pendingRedraw) {
                        this.pendingRedraw = false;
                        this.surfaceView.drawFrame();
                    }
                }
                try {
                    Thread.sleep(tickSet - System.currentTimeMillis());
                } catch (Exception e) {
                }
            }
        }
    }

}
