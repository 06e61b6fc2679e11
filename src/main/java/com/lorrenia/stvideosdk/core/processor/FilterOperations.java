/*
 * Lists the filter-chain operations that FilterProcessor forwards to its native processor:
 * enabling filters, setting their arguments, running a texture through the chain and releasing it.
 */
package com.lorrenia.stvideosdk.core.processor;

import com.lorrenia.stvideosdk.core.jni.ITextureCallback;

public interface FilterOperations {
    /**
     * Start/Stop Filter
     */
    boolean setFilterEnable(int filterType, boolean isEnable);

    /**
     * 滤镜处理
     *
     * @return texture
     */
    int passFilterChain(int inputTexture, int textureWidth, int textureHeight, int timestamp);

    /**
     * Init all filters
     */
    void initFilters();

    boolean setFilterArgs(int filterType, int filterArgType, String value);

    void setImageTextureCallback(ITextureCallback callback);

    void release();
}
