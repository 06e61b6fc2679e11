/*
 * Holds the encoder settings for a recording: output width and height, bit rate, size ratio and
 * whether the front camera is the default. create() returns an empty instance, and each setter
 * returns this so calls can be chained, as in create().setOutputWidth(720).setOutputHeight(1280).
 */
package com.lorrenia.quasato.audio.parms;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 录制编码设置内容
 */

public class SMVideoConfigInfo {
    /**
     * The four ints stay 0 until they are set, and no setter checks their range, so any value the
     * caller skips reads back as 0.
     */
    private int outputWidth, outputHeight, bitRate, sizeRatio;

    private boolean isFrontCameraForDefault;


    /**
     * Wraps the no-argument constructor in a matching AppMethodBeat.i/o pair, which marks the
     * method's start and end for tracing.
     */
    public static SMVideoConfigInfo create() {
        AppMethodBeat.i(78281);
        SMVideoConfigInfo info = new SMVideoConfigInfo();
        AppMethodBeat.o(78281);
        return info;
    }


    public int getBitRate() {
        return bitRate;
    }


    public int getOutputHeight() {
        return outputHeight;
    }


    public int getOutputWidth() {
        return outputWidth;
    }

    public int getSizeRatio() {
        return sizeRatio;
    }

    public boolean isFrontCameraForDefault() {
        return isFrontCameraForDefault;
    }

    public SMVideoConfigInfo setBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public SMVideoConfigInfo setFrontCameraForDefault(boolean frontCameraForDefault) {
        isFrontCameraForDefault = frontCameraForDefault;
        return this;
    }

    public SMVideoConfigInfo setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
        return this;
    }


    public SMVideoConfigInfo setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
        return this;
    }

    public SMVideoConfigInfo setSizeRatio(int sizeRatio) {
        this.sizeRatio = sizeRatio;
        return this;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(78293);
        // Lists every field, so a new field shows up in logs only once it is added here.
        String str= "SMVideoConfigInfo{" +
                "outputWidth=" + outputWidth +
                ", outputHeight=" + outputHeight +
                ", bitRate=" + bitRate +
                ", isFrontCameraForDefault=" + isFrontCameraForDefault +
                ", sizeRatio=" + sizeRatio +
                '}';
        AppMethodBeat.o(78293);
        return str;
    }
}
