package com.lorrenia.framework.utils.rx;

import androidx.annotation.CallSuper;

import io.reactivex.disposables.Disposable;

/**
 * An observer that keeps the disposable it receives so the subscription can be disposed later.
 *
 * @param <T>
 *         the value type
 */
public abstract class DisposableCacheObserver<T> implements BaseObserver<T> {
    private Disposable disposable;

    /**
     * Subclasses that override this must call super. Without it no disposable is stored, and
     * disposeSubscription always returns false.
     */
    @CallSuper
    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    /**
     * Each item is handed to onResult; subclasses override one or the other.
     */
    @Override
    public void onNext(T t) {
        onResult(t);
    }

    public void onResult(T t) {
    }

    /**
     * Disposes the held Disposable if it is not yet disposed.
     *
     * @return true if the Disposable was disposed by this call, false if it was null or already disposed
     */
    public boolean disposeSubscription() {
        Disposable current = this.disposable;
        // The null check covers calls made before a disposable was delivered. An already disposed
        // one is left alone and reported as false.
        if (current != null && !current.isDisposed()) {
            this.disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Returns the disposable instance used with the subscription.
     *
     * @return the disposable
     */
    public Disposable getDisposable() {
        return disposable;
    }
}
