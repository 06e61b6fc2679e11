/*
 * Adds separate network-error and server-error states to LoadableView's single generic load error.
 */
package com.lorrenia.ktvlib.contract;

public interface NetworkLoadView extends LoadableView {
    void showNetError();

    void showServerError();
}
