/*
 * Java side of a native filter processor. The constructor asks native code for a handle of the
 * given type, and each later method passes that handle into the matching native call. A handle of
 * 0 means creation failed and ends construction with an exception. Subclasses choose the type;
 * DefaultFilterProcessor uses 5 and calls initFilters right after. release hands the handle to
 * native destruction.
 */
package com.lorrenia.stvideosdk.core.processor;

import com.lorrenia.stvideosdk.core.jni.ITextureCallback;
import com.lorrenia.stvideosdk.core.platform.Logger;

public abstract class FilterProcessor implements FilterOperations {
    /**
     * Set once in the constructor and never changed. release keeps the same value, so calls made
     * after release still pass it.
     */
    private long mNativeHandle;

    /**
     * Start/Stop Filter
     */
    native boolean nativeSetFilterEnable(long handle, int filterType, boolean isEnable);

    /**
     * 滤镜处理
     *
     * @return texture
     */
    native int nativePassFilterChain(long handle, int inputTexture, int textureWidth, int textureHeight, int timestamp);

    /**
     * Init all filters
     */
    native int nativeInitFilters(long handle);

    native boolean nativeSetFilterArgs(long handle, int filterType, int filterArgType, String value);

    native void nativeSetImageTextureCallback(long handle, ITextureCallback callback);

    native long nativeGetFaceResultManager(long handle);

    /**
     * get native processor handle
     *
     * @return Handle
     */
    native long nativeCreateProcessor(int type);

    /**
     * destroy native processor
     */
    native void nativeDestroyProcessor(long handle);

    public FilterProcessor(int type) {
        mNativeHandle = nativeCreateProcessor(type);

        // Logged before the zero check, so a failed creation also shows its handle.
        Logger.error("create()-->>" + mNativeHandle);
        if (mNativeHandle == 0) {
            throw new IllegalArgumentException("Create native processor failed!");
        }
    }

    @Override
    public boolean setFilterEnable(int filterType, boolean isEnable) {
        Logger.error("setFilterEnable()-->>" + filterType + ", " + isEnable);

        return nativeSetFilterEnable(mNativeHandle, filterType, isEnable);
    }

    @Override
    public int passFilterChain(int inputTexture, int textureWidth, int textureHeight, int timestamp) {
        // Returns whatever texture id the native chain produces for the input texture. Java does
        // no checks on the sizes or the timestamp.
        return nativePassFilterChain(mNativeHandle, inputTexture, textureWidth, textureHeight, timestamp);
    }

    @Override
    public void initFilters() {
        nativeInitFilters(mNativeHandle);
    }

    @Override
    public boolean setFilterArgs(int filterType, int filterArgType, String value) {
        Logger.error("setFilterArgs()-->>" + filterType + ", " + filterArgType + ", " + value);
        return nativeSetFilterArgs(mNativeHandle, filterType, filterArgType, value);
    }

    @Override
    public void setImageTextureCallback(ITextureCallback callback) {
        nativeSetImageTextureCallback(mNativeHandle, callback);
    }

    /**
     * Returns a raw native value as a long; this class does not interpret it.
     */
    public long getFaceResultManager() {
        return nativeGetFaceResultManager(mNativeHandle);
    }

    @Override
    public void release() {
        Logger.error("release()-->>" + mNativeHandle);
        nativeDestroyProcessor(mNativeHandle);
    }
}
