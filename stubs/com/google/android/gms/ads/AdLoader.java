/*
 * Stand-in for com.google.android.gms.ads.AdLoader of Google Mobile Ads 19.x (not served by any
 * registry): loads native ads. There is no ad server here: a load for an ad unit fills, on the
 * main thread, with plain placeholder ads (headline, body and button text, a solid-colour image);
 * an empty ad unit id is an invalid request, as in the SDK. The loader stops loading before the
 * last ad is handed over, as the SDK does.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Collections;
import java.util.List;

public final class AdLoader {
    private final Builder builder;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        loading = true;
        AdsStandIn.post(() -> {
            if (TextUtils.isEmpty(builder.adUnitId)) {
                loading = false;
                if (builder.adListener != null) builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            int count = Math.max(1, maxNumberOfAds);
            for (int i = 1; i <= count; i++) {
                if (i == count) loading = false;
                if (builder.unifiedListener != null) builder.unifiedListener.onUnifiedNativeAdLoaded(new PlaceholderAd(i));
            }
            if (builder.adListener != null) builder.adListener.onAdLoaded();
        });
    }

    /** A plain placeholder native ad. */
    private static final class PlaceholderAd extends UnifiedNativeAd {
        private final int number;
        private final VideoController video = new VideoController();

        PlaceholderAd(int number) {
            this.number = number;
        }

        @Override public String getHeadline() { return "Placeholder ad " + number; }
        @Override public String getBody() { return "An ad would be shown here."; }
        @Override public String getCallToAction() { return "Open"; }
        @Override public String getAdvertiser() { return "Stand-in"; }
        @Override public NativeAd.Image getIcon() { return null; }
        @Override public String getPrice() { return null; }
        @Override public String getStore() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public List<NativeAd.Image> getImages() { return Collections.emptyList(); }
        @Override public VideoController getVideoController() { return video; }
        @Override public String getMediationAdapterClassName() { return null; }
        @Override public void destroy() { }

        @Override
        public MediaContent getMediaContent() {
            return new MediaContent() {
                @Override public float getAspectRatio() { return 16f / 9f; }
                @Override public VideoController getVideoController() { return video; }
                @Override public boolean hasVideoContent() { return false; }
                @Override public Drawable getMainImage() { return new ColorDrawable(Color.LTGRAY); }
            };
        }
    }

    public static final class Builder {
        private final Context context;
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener adListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.unifiedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
