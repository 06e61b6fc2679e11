/*
 * Writes a request's outcome onto one ConnectAction. onSuccess sets pending to true, and onFailure
 * sets it to false and records the code; each then calls the subclass hook. Nothing reaches
 * listeners until publishEvent posts the event, so the subclass decides when, and whether, the
 * result is seen.
 */
package com.lorrenia.quasato.connect.request;

import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.connect.action.ConnectAction;

/**
 * Records the result on the given event, which can then be posted to the event bus.
 */

public abstract class ConnectEventCallback<T, M extends ConnectAction> extends ConnectResultCallback<T> {

    private RxEventBus eventBus = RxEventBus.getInstance();
    private M event;

    protected ConnectEventCallback(M event) {
        this.event = event;
    }

    public abstract void onSuccessData(T model);

    @Override public void onFailure(int code) {
        event.pending = false;
        event.resultCode = code;
        onFailureCode(code);
    }

    public abstract void onFailureCode(int code);

    @Override public void onSuccess(T t) {
        event.pending = true;
        onSuccessData(t);
    }

    public void publishEvent() {
        eventBus.post(event);
    }
}
