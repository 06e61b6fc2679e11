package com.lorrenia.quasato.connect.request;

import com.lorrenia.framework.network.model.ApiException;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Reports a result model, or maps an error to a result code.
 */

public abstract class ConnectResultCallback<M> extends DisposableCacheObserver<M> {

    /**
     * Final, so subclasses receive values only through onSuccess.
     */
    @Override public final void onResult(M m) {
        onSuccess(m);
    }

    /**
     * Every error becomes a single code. An IOException gives 10500, an HttpException its code()
     * value, an ApiException its result code, and anything else -1.
     */
    @Override public final void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof IOException) {
            // 10500: network error code
            onFailure(10500);
        } else if (e instanceof HttpException) {
            onFailure(((HttpException) e).code());
        } else if (e instanceof ApiException) {
            onFailure(((ApiException) e).getResultCode());
        } else {
            onFailure(-1);
        }
    }

    @Override public void onComplete() {
    }

    public abstract void onFailure(int code);

    public abstract void onSuccess(M model);
}
