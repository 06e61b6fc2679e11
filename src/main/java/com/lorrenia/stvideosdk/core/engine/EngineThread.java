/*
 * A GL thread with no shared context. On message 201 it builds a 1x1 offscreen Surface, hands it
 * to EglManager.createSurface, makes the context current and tells the callback the engine
 * started. sendStartEngineMessage queues that message, so startEngine runs on the GL thread.
 */
package com.lorrenia.stvideosdk.core.engine;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.os.Build;
import android.os.Message;
import android.view.Surface;

/**
 * GL thread drawing to a 1x1 offscreen surface.
 */

public class EngineThread extends GLThread {

    private static final String TAG5 = EngineThread.class
            .getSimpleName();


    public EngineThread() {
        super(null);
    }


    /**
     * Starts the engine on a 1x1 offscreen surface.
     */
    private void startEngine() {
        // API 19 and above use a one-image RGBA ImageReader for the surface, and older versions a
        // SurfaceTexture. The fields set here are the ones release() frees.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            imageReader = ImageReader.newInstance(1, 1, PixelFormat.RGBA_8888, 1);
            surface = imageReader.getSurface();
        } else {
            surfaceTexture = new SurfaceTexture(0);
            surface = new Surface(surfaceTexture);
        }
        eglCoreWrapper.createSurface(surface);
        boolean makeCurrent = eglCoreWrapper.makeCurrent();
        logInfo("StartEngineTask()--->>>makeCurrent = " + Boolean.toString(makeCurrent));

        // notify
        if (callback != null) {
            callback.onEngineStarted();
        }
    }

    @Override
    protected String getTag() {
        return TAG5;
    }

    @Override
    protected void handleOtherMessage(Message msg) {
        switch (msg.what) {
            case 201: // start engine
                startEngine();
                break;
            default:
                break;
        }
    }

    public void sendStartEngineMessage() {
        handler.sendEmptyMessage(201);
    }
}
