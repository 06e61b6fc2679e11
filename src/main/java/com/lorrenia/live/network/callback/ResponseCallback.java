/*
 * Declares success and failure hooks that subclasses implement for typed responses.
 */
package com.lorrenia.live.network.callback;

public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(int errorCode, String message);
}
