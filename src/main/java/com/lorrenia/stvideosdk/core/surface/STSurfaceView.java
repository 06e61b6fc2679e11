/*
 * Forwards a SurfaceView's surface lifecycle to one SurfaceCallback. surfaceChanged caches the
 * holder and size, and setSurfaceCallback replays that cached surface to a callback set later, so
 * the callback need not be set before the surface exists. surfaceDestroyed reports the cached
 * surface and then clears it. A shared lock on the view keeps these steps from interleaving.
 */
package com.lorrenia.stvideosdk.core.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorrenia.stvideosdk.core.platform.Logger;

public class STSurfaceView extends SurfaceView implements SurfaceHolder.Callback2 {
    private SurfaceCallback surfaceCallback;
    private int surfaceWidth;
    private int surfaceHeight;
    private SurfaceHolder surfaceHolder;

    public STSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setSurfaceCallback(SurfaceCallback surfaceCallback) {
        synchronized (this) {
            // A null callback only clears the field; the old callback gets no destroyed notice.
            if (surfaceCallback != null) {
                this.surfaceCallback = surfaceCallback;
                // Replays the surface only while it is still valid, with the size from the last
                // surfaceChanged.
                if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                    this.surfaceCallback.onSurfaceChanged(surfaceHolder.getSurface(), surfaceWidth, surfaceHeight);
                }
            } else {
                this.surfaceCallback = null;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.info("surfaceCreated()");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.info("surfaceChanged()-->>width = " + width + ", height = " + height);
        synchronized (this) {
            this.surfaceWidth = width;
            this.surfaceHeight = height;
            this.surfaceHolder = holder;
            if (surfaceCallback != null) {
                surfaceCallback.onSurfaceChanged(holder.getSurface(), width, height);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.info("surfaceDestroyed()");
        synchronized (this) {
            // Reports the holder cached by surfaceChanged, so a surface that never reached
            // surfaceChanged is not reported. Clearing it keeps later callbacks from getting a
            // replay.
            if (surfaceCallback != null && surfaceHolder != null) {
                surfaceCallback.surfaceDestroyed(surfaceHolder.getSurface());
            }
            surfaceHolder = null;
        }
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {

    }
}
