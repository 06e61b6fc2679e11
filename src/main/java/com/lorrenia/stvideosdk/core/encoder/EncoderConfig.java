/*
 * Mutable holder for encoder settings. obtain always returns a new instance whose fields are 0
 * until set. The setters return this so calls chain, e.g.
 * EncoderConfig.obtain().setWidth(720).setHeight(1280). The fields are package-private, so encoder
 * classes in this package can read them directly.
 */
package com.lorrenia.stvideosdk.core.encoder;

public class EncoderConfig {
    int width;
    int height;
    int bitRate;
    int frameRate;
    int iFrameInterval;

    public static EncoderConfig obtain() {
        return new EncoderConfig();
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public int getIFrameInterval() {
        return iFrameInterval;
    }

    public int getWidth() {
        return width;
    }

    public EncoderConfig setBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public EncoderConfig setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public EncoderConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    public EncoderConfig setIFrameInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
        return this;
    }

    public EncoderConfig setWidth(int width) {
        this.width = width;
        return this;
    }
}
