/*
 * Loads a native ad through BaseAdLoader.requestAd and, once the ad is cached, hands the caller a
 * new NativeAdBinder built from the loader's context, adObject and placement. Load failures are
 * passed on as they arrive.
 */
package app.ad;

import android.content.Context;

import com.anythink.core.common.f$n;
import com.tencent.matrix.trace.core.AppMethodBeat;

import app.sdk.ads.AdError;
import app.sdk.ads.listener.AdLoadListener;
import app.sdk.ads.listener.NativeAdLoadListener;

public final class NativeAdLoader extends BaseAdLoader {
    public NativeAdLoader(Context context, int adType, f$n placement) {
        super(context, adType, placement);
    }
    public final void loadAd(NativeAdLoadListener loadListener) {
        AppMethodBeat.i(95331);
        super.requestAd(new AdLoadListener() {
            @Override
            public final void onAdDataLoaded() {
            }
            @Override
            public final void onAdCacheLoaded() {
                AppMethodBeat.i(95235);
                NativeAdLoader loader = NativeAdLoader.this;
                // A fresh binder is built on each cache callback, using whatever adObject the
                // loader holds at that moment.
                NativeAdBinder binder = new NativeAdBinder(loader.context, loader.adObject, loader.placement);
                NativeAdLoadListener callback = loadListener;
                if (callback != null) {
                    callback.onNativeAdLoaded(binder);
                }
                AppMethodBeat.o(95235);
            }
            @Override
            public final void onAdLoadFailed(AdError error) {
                AppMethodBeat.i(95238);
                NativeAdLoadListener callback = loadListener;
                // A null listener is tolerated, and the result is simply dropped.
                if (callback != null) {
                    callback.onNativeAdLoadError(error);
                }
                AppMethodBeat.o(95238);
            }
        });
        AppMethodBeat.o(95331);
    }
}
