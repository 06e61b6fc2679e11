package com.lorrenia.framework.utils.rx;

import androidx.annotation.CallSuper;

import i.b.b0.b;
import i.b.t;

/**
 * An observer that keeps the disposable it receives so the subscription can be disposed later.
 *
 * @param <T>
 *         the value type
 */
public abstract class DisposableCacheObserver<T> implements t<T> {
    private b disposable;

    /**
     * Subclasses that override this must call super. Without it no disposable is stored, and
     * disposeSubscription always returns false.
     */
    @CallSuper
    @Override
    public void a(b d) {
        this.disposable = d;
    }

    /**
     * Disposes the held Disposable if it is not yet disposed.
     *
     * @return true if the Disposable was disposed by this call, false if it was null or already disposed
     */
    public boolean disposeSubscription() {
        b current = this.disposable;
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
    public b getDisposable() {
        return disposable;
    }
}
