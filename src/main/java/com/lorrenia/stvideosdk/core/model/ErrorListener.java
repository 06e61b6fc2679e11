package com.lorrenia.stvideosdk.core.model;

import com.lorrenia.stvideosdk.core.exception.STVideoException;

/**
 * @file ErrorListener.java
 * @brief 定义STVideoSDK接口
 *
 */
public interface ErrorListener {
    /** SDK错误回调
     *
     * @param errorCode 错误码
     * @param exception 异常
     */
    void onError(int errorCode, STVideoException exception);
}
