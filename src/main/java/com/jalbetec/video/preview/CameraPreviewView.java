package com.jalbetec.video.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the broadcaster's camera preview is drawn on. It tells its listener when the
 * surface appears, changes size or goes away, so the renderer can follow it.
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    /** Follows the life of the preview surface. */
    public interface PreviewSurfaceListener {
        void createSurface(android.view.Surface surface, int width, int height);

        void resetRenderSize(int width, int height);

        void destroySurface();
    }

    private PreviewSurfaceListener callback;

    public CameraPreviewView(Context context) {
        this(context, null);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCallback(PreviewSurfaceListener callback) {
        this.callback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (callback != null) {
            callback.createSurface(holder.getSurface(), getWidth(), getHeight());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callback != null) {
            callback.resetRenderSize(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (callback != null) {
            callback.destroySurface();
        }
    }
}
