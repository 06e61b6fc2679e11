/*
 * Stand-in for com.anythink.nativead.api.NativeAd of the AnyThink (TopOn) SDK, which no registry
 * serves: one loaded native ad. renderAdView has the renderer make the ad's view and fill it from the
 * ad's assets, then puts it into the ATNativeAdView.
 */
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final CustomNativeAd ad;
    private final ATAdInfo adInfo;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;
    private boolean destroyed;

    public NativeAd(CustomNativeAd ad, ATAdInfo adInfo) {
        this.ad = ad;
        this.adInfo = adInfo;
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        if (destroyed || view == null || renderer == null) return;
        adView = view;
        View content = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(content, ad);
        view.removeAllViews();
        if (content != null) {
            if (content.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) content.getParent()).removeView(content);
            }
            view.addView(content);
        }
    }

    /** Registers the rendered view for clicks and counts the impression. */
    public void prepare(ATNativeAdView view) {
        if (destroyed || view == null) return;
        view.setOnClickListener(v -> {
            if (eventListener != null) eventListener.onAdClicked(view, adInfo);
        });
        if (eventListener != null) eventListener.onAdImpressed(view, adInfo);
    }

    public void clear(ATNativeAdView view) {
        if (view != null) view.setOnClickListener(null);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destory() {
        destroyed = true;
        if (adView != null) clear(adView);
        adView = null;
        eventListener = null;
        dislikeListener = null;
        ad.destroy();
    }
}
