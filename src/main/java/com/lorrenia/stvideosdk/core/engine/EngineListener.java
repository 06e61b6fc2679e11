package com.lorrenia.stvideosdk.core.engine;

import com.lorrenia.stvideosdk.core.exception.STVideoException;

/**
 * Internal engine lifecycle listener.
 */
public interface EngineListener {

    /**
     * Engine started.
     */
    void onEngineStarted();

    /**
     * Surface created or recreated.
     */
    void onSurfaceUpdate(Object surface, int width, int height);

    /**
     * Surface destroyed.
     */
    void onSurfaceDestroyed();

    /**
     * Engine released.
     */
    void onRelease();

    /**
     * Engine error.
     */
    void onError(STVideoException exception);
}
