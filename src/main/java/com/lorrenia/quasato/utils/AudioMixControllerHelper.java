/*
 * Wraps a native mixing controller whose handle lives in mNativeContext. The constructor creates
 * the native object, init sets the mix decay and maximum gain, the getters ask it for vocal and
 * accompaniment gains at a running time, and release frees it. The static block prepares the
 * native side before any instance is made.
 */
package com.lorrenia.quasato.utils;

import androidx.annotation.Keep;

@Keep
public class AudioMixControllerHelper {

    @Keep
    private long mNativeContext; // accessed by native methods

    private static final int SUCCESS = 0;

    public AudioMixControllerHelper() {
        native_create();
    }

    public double getAccompanyGain(int runningTime) {
        return native_getAccompanyGain(runningTime);
    }

    public double getMixDecay() {
        return native_getMixDecay();
    }

    public double getVocalGain(int runningTime) {
        return native_getVocalGain(runningTime);
    }

    public void init(double mixDecay, double maxGain) {
        native_init(mixDecay, maxGain);
    }

    public void release() {
        native_release();
    }

    private native int native_create();

    private native double native_getAccompanyGain(int runningTime);

    private native double native_getMixDecay();

    private native double native_getVocalGain(int runningTime);

    private native int native_init(double mixDecay, double maxGain);

    private native void native_release();

    private static native int native_setup();


    static {
        // The libraries must be loaded first, otherwise native_setup throws UnsatisfiedLinkError.
        AudioUtils.loadMediaCoreLibraryOnce();
        AudioMixControllerHelper.native_setup();
    }

}
