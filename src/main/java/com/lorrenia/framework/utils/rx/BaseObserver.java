package com.lorrenia.framework.utils.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that keeps its subscription's Disposable (implemented by DisposableCacheObserver).
 */
public interface BaseObserver<T> extends Observer<T> {

    boolean disposeSubscription();

    Disposable getDisposable();
}
