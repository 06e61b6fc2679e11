package com.lorrenia.stvideosdk.core.engine;

import com.lorrenia.stvideosdk.core.model.RenderMessage;

/**
 * Process Listener.
 */
public interface ProcessListener {

    /**
     * Surface created or updated.
     */
    void onSurfaceUpdate(Object eglManager, int width, int height);

    /**
     * Surface destroyed.
     */
    void onSurfaceDestroyed();

    /**
     * on Process
     *
     * @param message data to process
     */
    boolean onProcess(RenderMessage message);
}
