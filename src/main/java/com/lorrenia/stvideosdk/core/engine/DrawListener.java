package com.lorrenia.stvideosdk.core.engine;

import com.lorrenia.stvideosdk.core.gl.EglManager;
import com.lorrenia.stvideosdk.core.model.RenderMessage;

/**
 * Receives data sent to the GL thread.
 */
public interface DrawListener {

    /**
     * Called on the GL thread for each data message.
     *
     * @param eglManager opengl wrapper class
     */
    void onDraw(EglManager eglManager, RenderMessage data);
}
