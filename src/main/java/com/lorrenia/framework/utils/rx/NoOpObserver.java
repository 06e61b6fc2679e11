package com.lorrenia.framework.utils.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer that ignores every event it receives.
 *
 * @param <T>
 *         the type emitted by the reactive stream
 */
public class NoOpObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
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
    public void onNext(T t) {
    }
}
