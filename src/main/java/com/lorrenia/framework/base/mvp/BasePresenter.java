/*
 * Keeps a presenter's link to its view and its per-screen state: a weak view reference set by
 * attachView and cleared by detachView, the Intent the screen passes in, Rx subscriptions
 * collected for bulk disposal, and started and resumed flags that the host flips from its
 * lifecycle callbacks. detachView disposes the subscriptions before it drops the view, so work
 * registered through addDisposable stops once the view goes away.
 */
package com.lorrenia.framework.base.mvp;

import android.content.Intent;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends MvpView> {
    private com.quavarex.anonymousproxy.a<V> viewProxy;
    private Intent intent;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Weak, so the presenter does not keep a finished view alive; the view can be collected
     * between an isViewAttached check and a later getView call.
     */
    private WeakReference<V> viewRef;
    private boolean started = false;
    private boolean resumed = false;

    /**
     * Creates the composite on first use, including after disposeDisposables has nulled it; a null
     * argument still creates it but adds nothing.
     */
    protected void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (this.disposables == null) {
            this.disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        if (disposable != null) {
            this.disposables.add(disposable);
        }
    }

    public void attachView(V mvpView) {
        this.viewRef = new WeakReference<>(mvpView);
    }

    public void detachView(boolean retainInstance) {
        disposeDisposables();
        WeakReference<V> weakReference = this.viewRef;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.viewRef = null;
    }

    protected void disposeDisposables() {
        io.reactivex.disposables.CompositeDisposable composite = this.disposables;
        if (composite == null || composite.isDisposed()) {
            return;
        }
        this.disposables.dispose();
        this.disposables = null;
    }

    public abstract Class getViewClass();

    public Intent getIntent() {
        return this.intent;
    }

    /** Returns the attached view, or a proxy of the view class when none is attached. */
    @Nullable
    public V getView() {
        WeakReference<V> weakReference = this.viewRef;
        if (weakReference != null && weakReference.get() != null) {
            return this.viewRef.get();
        }
        // Built once and cached in viewProxy, which is never reset, so getViewClass is called at
        // most once per presenter for this fallback.
        if (this.viewProxy == null) {
            this.viewProxy = new com.quavarex.anonymousproxy.a<V>(getViewClass());
        }
        return this.viewProxy.c();
    }

    public boolean isResumed() {
        return this.resumed;
    }

    public boolean isViewAttached() {
        WeakReference<V> weakReference = this.viewRef;
        return (weakReference == null || weakReference.get() == null) ? false : true;
    }

    public boolean isStarted() {
        return this.started;
    }

    @CallSuper
    public void markStopped() {
        this.started = false;
    }

    @CallSuper
    public void markPaused() {
        this.resumed = false;
    }

    @CallSuper
    public void markResumed() {
        this.resumed = true;
    }

    @CallSuper
    public void markStarted() {
        this.started = true;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
