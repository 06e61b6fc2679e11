package com.lorrenia.framework.utils.rx;

import i.b.b0.b;
import i.b.t;

/**
 * An observer that ignores every event it receives.
 *
 * @param <T>
 *         the type emitted by the reactive stream
 */
public class NoOpObserver<T> implements t<T> {

    @Override
    public void a(b d) {
    }

    /**
     * Errors are ignored as well, so a failing stream handed to this observer ends with no log.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void b(T t) {
    }
}
