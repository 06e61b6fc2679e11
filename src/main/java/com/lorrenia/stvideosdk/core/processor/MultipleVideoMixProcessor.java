/*
 * Wraps a native video-mixing processor through a handle created in the constructor, where 0
 * counts as failure. Unlike DefaultFilterProcessor, it initializes its filters through a separate
 * init call. setFilterEnable records the last requested state in enabled. setStatus and
 * seekPlayTime send commands to filter 5300 only while that flag is true; otherwise they return
 * true with no native call.
 */
package com.lorrenia.stvideosdk.core.processor;

import com.lorrenia.stvideosdk.core.jni.ITextureCallback;
import com.lorrenia.stvideosdk.core.platform.Logger;

public class MultipleVideoMixProcessor {
    private long mNativeHandle;
    /**
     * Holds the latest isEnable passed to setFilterEnable, whatever the filter type and whatever
     * the native call returns.
     */
    private boolean enabled = false;

    native long nativeCreateProcessor();

    native int nativeInit(long handle);

    native void nativeSetImageTextureCallback(long handle, ITextureCallback callback);

    native int nativeProcess(long handle, int textureId, int stickerTextureId, int location, long position);

    native void nativeDestroyProcessor(long handle);

    native boolean nativeSetFilterEnable(long handle, int filterType, boolean isEnable);

    native boolean nativeSetFilterArgs(long handle, int filterType, int filterArgType, String value);

    public MultipleVideoMixProcessor() {
        mNativeHandle = nativeCreateProcessor();
        if (mNativeHandle == 0) {
            throw new IllegalArgumentException("Create native processor failed!");
        }
    }

    public void init() {
        nativeInit(mNativeHandle);
    }

    public void setImageTextureCallback(ITextureCallback callback) {
        nativeSetImageTextureCallback(mNativeHandle, callback);
    }

    /**
     * Arguments are passed in order, so width and height reach the native parameters declared as
     * stickerTextureId and location, and the timestamp reaches position.
     */
    public int process(int inputTexture, int textureWidth, int textureHeight, long timestamp) {
        return nativeProcess(mNativeHandle, inputTexture, textureWidth, textureHeight, timestamp);
    }

    public void destroy() {
        nativeDestroyProcessor(mNativeHandle);
    }


    public boolean setFilterEnable(int filterType, boolean isEnable) {
        Logger.error("setFilterEnable()-->>" + filterType + ", " + isEnable);
        enabled = isEnable;
        return nativeSetFilterEnable(mNativeHandle, filterType, isEnable);
    }

    public boolean setFilterArgs(int filterType, int filterArgType, String value) {
        Logger.error("setFilterArgs()-->>" + filterType + ", " + filterArgType + ", " + value);
        return nativeSetFilterArgs(mNativeHandle, filterType, filterArgType, value);
    }

    public boolean setStatus(int status) {
        Logger.error("setStatus()-->>status = " + status);
        // While disabled, nothing is sent and true is returned.
        if (!enabled) {
            return true;
        }
        // statuses 1..4 map to filter args 5311..5314 of filter 5300
        boolean ret = false;
        switch (status) {
            case 1:
                ret = nativeSetFilterArgs(mNativeHandle, 5300, 5311, "");
                break;
            case 2:
                ret = nativeSetFilterArgs(mNativeHandle, 5300, 5312, "");
                break;
            case 3:
                ret = nativeSetFilterArgs(mNativeHandle, 5300, 5313, "");
                break;
            case 4:
                ret = nativeSetFilterArgs(mNativeHandle, 5300, 5314, "");
                break;
            // Any status outside 1 to 4, such as 0 or 5, sends nothing and returns false.
            default:
                break;
        }
        return ret;
    }

    public boolean seekPlayTime(int timeMs) {
        Logger.error("seekPlayTime()-->>enable = " + enabled + ", timeMs = " + timeMs);
        if (!enabled) {
            return true;
        }
        // The time is sent as a decimal string; for example, 1500 becomes "1500" for argument
        // 5321.
        return nativeSetFilterArgs(mNativeHandle, 5300, 5321, String.valueOf(timeMs));
    }
}
