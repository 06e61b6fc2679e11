/*
 * Binds a presenter to an Activity that must itself be the view. onCreate checks that, obtains the
 * presenter once through createPresenter and attaches the Activity. Each later lifecycle callback
 * runs the superclass first and then sets the matching presenter flag. onDestroy detaches the
 * view, which also disposes the presenter's subscriptions.
 */
package com.lorrenia.framework.base.mvp;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;

public abstract class MVPActivity<P extends BasePresenter, V extends MvpView> extends SMBaseActivity {
    private P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The check runs after super.onCreate, so a subclass that does not implement MvpView fails
        // at creation with IllegalStateException.
        if (!(this instanceof MvpView)) {
            throw new IllegalStateException("Viewer not implemented");
        }
        this.mPresenter = presenter();
        P p = this.mPresenter;
        if (p != null) {
            p.attachView((MvpView) this);
        }
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
        P p = this.mPresenter;
        if (p != null) {
            p.detachView(false);
        }
    }

    @Override
    @CallSuper
    protected void onPause() {
        super.onPause();
        P p = this.mPresenter;
        if (p != null) {
            p.markPaused();
        }
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        P p = this.mPresenter;
        if (p != null) {
            p.markResumed();
        }
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        P p = this.mPresenter;
        if (p != null) {
            p.markStarted();
        }
    }

    @Override
    @CallSuper
    protected void onStop() {
        super.onStop();
        P p = this.mPresenter;
        if (p != null) {
            p.markStopped();
        }
    }

    /**
     * Creates lazily and caches the result. A null result from createPresenter is retried on the
     * next call, and every lifecycle hook skips a null presenter.
     */
    public P presenter() {
        if (this.mPresenter == null) {
            this.mPresenter = createPresenter();
        }
        return this.mPresenter;
    }

    public abstract P createPresenter();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
