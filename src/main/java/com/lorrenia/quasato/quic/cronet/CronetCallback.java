/*
 * Generic callback that reports either a typed success response or an integer error code with a
 * message.
 */
package com.lorrenia.quasato.quic.cronet;

public interface CronetCallback<T> {
    public void onSuccess(T response);

    public void onError(int code, String msg);
}
