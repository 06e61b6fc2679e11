/*
 * Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd of Google Mobile Ads 19.x (not
 * served by any registry): a loaded native ad and its assets.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract NativeAd.Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract List<NativeAd.Image> getImages();

    public abstract VideoController getVideoController();

    public abstract MediaContent getMediaContent();

    public abstract String getMediationAdapterClassName();

    public abstract void destroy();
}
