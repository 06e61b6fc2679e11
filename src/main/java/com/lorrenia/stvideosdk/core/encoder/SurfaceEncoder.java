package com.lorrenia.stvideosdk.core.encoder;

import android.view.Surface;

import com.lorrenia.stvideosdk.core.exception.STVideoException;

/**
 * Contract for an encoder fed through an input Surface: configure it from an EncoderConfig, create
 * or fetch its surface, toggle capturing, then stop and release. Configuration and surface
 * creation can throw STVideoException.
 */
public interface SurfaceEncoder {
    void configure(EncoderConfig config) throws STVideoException;

    Surface createSurface(EncoderConfig config) throws STVideoException;

    Surface getSurface();

    void stop();

    void setCapturing(boolean capturing);

    void release();
}
