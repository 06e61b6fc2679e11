package com.lorrenia.quasato.video.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The SurfaceView that camera preview and recorded-video preview are drawn on. It forwards the
 * surface life cycle to one callback; a callback set while the surface already exists is told at
 * once, so it never misses the surface.
 */
public class SMRecordingPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Life cycle of the preview surface.
     */
    public interface Callback {
        void onSurfaceCreated(Surface surface, int width, int height);

        void onSurfaceChanged(int width, int height);

        void onSurfaceDestroyed();
    }

    /**
     * The same life cycle under the names the render side uses.
     */
    public interface SurfaceCallback extends Callback {
        void createSurface(Surface surface, int width, int height);

        void destroySurface();

        void resetRenderSize(int width, int height);

        @Override
        default void onSurfaceCreated(Surface surface, int width, int height) {
            createSurface(surface, width, height);
        }

        @Override
        default void onSurfaceChanged(int width, int height) {
            resetRenderSize(width, height);
        }

        @Override
        default void onSurfaceDestroyed() {
            destroySurface();
        }
    }

    private Callback callback;
    private boolean surfaceCreated;

    public SMRecordingPreviewView(Context context) {
        this(context, null);
    }

    public SMRecordingPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SMRecordingPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    /**
     * Null unregisters.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
        if (callback != null && surfaceCreated) {
            callback.onSurfaceCreated(getHolder().getSurface(), getWidth(), getHeight());
        }
    }

    public boolean isSurfaceCreated() {
        return surfaceCreated;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
        if (callback != null) {
            callback.onSurfaceCreated(holder.getSurface(), getWidth(), getHeight());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callback != null) {
            callback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        if (callback != null) {
            callback.onSurfaceDestroyed();
        }
    }
}
