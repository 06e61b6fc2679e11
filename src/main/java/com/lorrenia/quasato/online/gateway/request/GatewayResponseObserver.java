/*
 * Turns a cached Rx stream result into typed callbacks. onResult casts the result to M and calls
 * onSuccess. Errors reach onFailure only when they are a GatewayException. onFinish runs on both
 * completion and error.
 */
package com.lorrenia.quasato.online.gateway.request;

import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

import io.reactivex.exceptions.Exceptions;

public class GatewayResponseObserver<M extends SMGatewayResponse> extends DisposableCacheObserver {
    public void onSuccess(M data) {

    }

    public void onFailure(GatewayException e) {

    }

    public void onFinish() {

    }

    @Override
    public void onResult(Object response) {
        dispatchResponse((M) response);
    }

    /**
     * If onSuccess throws, the error is reported through onFailure as a -4 GatewayException and then
     * passed to Exceptions.b.
     */
    public final void dispatchResponse(M response) {
        try {
            onSuccess(response);
        } catch (Throwable err0) {
            onFailure(new GatewayException(-4, err0.getMessage()));
            // After onFailure has run, fatal errors are rethrown and all other throwables stop
            // here.
            Exceptions.throwIfFatal(err0);
        }
    }

    @Override
    public final void onComplete() {
        onFinish();
    }

    @Override
    public final void onError(Throwable e) {
        // Other throwables skip onFailure but still reach onFinish.
        if (e instanceof GatewayException) {
            GatewayException err = (GatewayException) e;
            onFailure(err);
        }
        onFinish();
    }
}
