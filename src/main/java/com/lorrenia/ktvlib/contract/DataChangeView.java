/*
 * Generic loading-state view that receives changed data of type T and reports errors as a code
 * plus a message.
 */
package com.lorrenia.ktvlib.contract;

public interface DataChangeView<T> {
    void handleNetError();

    void onLoadFinish();

    void onLoading();

    void onDataChanged(T o);

    void handleErrorMsg(int errorCode, String message);
}
