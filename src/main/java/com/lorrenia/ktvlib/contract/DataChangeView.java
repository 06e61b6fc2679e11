package com.lorrenia.ktvlib.contract;

/**
 * handleErrorMsg pairs an int code with a message; handleNetError carries neither.
 */
public interface DataChangeView {
    void handleNetError();

    void onLoadFinish();

    void onLoading();

    void onDataChanged(Object o);

    void handleErrorMsg(int errorCode, String message);
}
