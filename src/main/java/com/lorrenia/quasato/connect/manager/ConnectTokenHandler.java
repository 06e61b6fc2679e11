/*
 * Base for handlers that get a token from a third-party platform. It holds a model of type T and a
 * TokenCallback, set through setListener, that reports either success with a model or failure.
 */
package com.lorrenia.quasato.connect.manager;

import com.lorrenia.quasato.user.connect.bean.BaseConnectModel;

/**
 * Fetches a connect token from a third-party platform
 */
public abstract class ConnectTokenHandler<T extends BaseConnectModel> {

    protected T model;
    protected TokenCallback listener;


    public void setListener(TokenCallback listener) {
        this.listener = listener;
    }

    public interface TokenCallback {

        <T extends BaseConnectModel> void onGetTokenSuccess(T t);

        void onGetTokenFail();
    }

}
