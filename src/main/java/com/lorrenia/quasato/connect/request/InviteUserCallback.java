/*
 * Adapts an ApiSubscriber for invite requests to an InviteHandler.InviteListener. Data goes to
 * onDataLoaded, server errors pass their code to onFailure, and network errors report 10500. The
 * listener may be null, in which case every result is dropped silently.
 */
package com.lorrenia.quasato.connect.request;

import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.quasato.connect.manager.InviteHandler;
import com.lorrenia.quasato.user.connect.bean.InviteDataModel;
import com.lorrenia.quasato.user.connect.bean.InviteUserModel;

/**
 * 邀请用户操作回调
 */

public class InviteUserCallback<T extends InviteUserModel> extends ApiSubscriber<InviteDataModel<T>> {

    private InviteHandler.InviteListener callback;

    public InviteUserCallback(InviteHandler.InviteListener listener) {
        callback = listener;
    }

    /**
     * The server's message is discarded; only the numeric code reaches the listener.
     */
    @Override public void onServerError(int code, String message) {
        if (null != callback) {
            callback.onFailure(code);
        }
    }

    @Override public void onNetworkError(Throwable throwable) {
        if (null != callback) {
            // 10500: network error code
            callback.onFailure(10500);
        }
    }

    @Override public void onFinished() {

    }

    @Override public void onData(InviteDataModel<T> model) {
        if (null != callback) {
            callback.onDataLoaded(model);
        }
    }
}
