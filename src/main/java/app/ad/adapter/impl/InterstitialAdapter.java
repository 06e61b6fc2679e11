/*
 * Passes one load outcome to its delegate: c reports ready and j reports failure with the event.
 * Each then drops the delegate, so later results go nowhere.
 */
package app.ad.adapter.impl;

import android.content.Context;

import com.anythink.core.common.k_2;

import app.ads.listener.BaseAdListener;
import app.ad.core.base.AdBase;
import app.ad.core.base.LiveEvent;

/**
 * 将加载结果转发给 delegate，转发一次后即释放引用
 */
public final class InterstitialAdapter extends k_2 {
    BaseAdListener delegate;

    protected InterstitialAdapter(Context context) {
        super(context);
    }

    @Override
    public final void x() {
        // Drops the delegate without notifying it.
        delegate = null;
    }

    @Override
    public final void c() {
        // If s is true, nothing is forwarded and the delegate reference is kept.
        if (s) {
            return;
        }
        if (null != delegate) {
            delegate.onAdReady();
        }
        delegate = null;
    }

    @Override
    public final void j(LiveEvent event) {
        if (s) {
            return;
        }
        if (null != delegate) {
            delegate.onAdLoadFailed(event);
        }
        delegate = null;
    }

    @Override
    public final void f(AdBase AdBase) {
    }
}
