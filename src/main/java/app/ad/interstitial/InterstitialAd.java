/*
 * Base for interstitial ads: internalShow stores the listener and then calls the subclass's show,
 * and clearImpressionListener detaches that listener.
 */
package app.ad.interstitial;

import android.app.Activity;

import app.ad.core.base.AdBase;

/**
 * Desc: 插屏广告的基类
 */
public abstract class InterstitialAd extends AdBase {

    public InterstitialListener listener;

    /**
     * 展示广告
     */
    public abstract void show(Activity activity);

    public void clearImpressionListener() {
        listener = null;
    }

    public final void internalShow(Activity activity, InterstitialListener listener) {
        this.listener = listener;
        show(activity);
    }
}
