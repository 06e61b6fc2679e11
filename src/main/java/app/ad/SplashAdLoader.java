/*
 * Shows a splash ad in a caller-supplied container once BaseAdLoader reports it ready, and tears
 * the ad down on destroy. showAd and destroy share showToken: each call bumps it, and the posted
 * task builds the view only if its token is still current.
 */
package app.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.basead.ui.SplashAdView;
import com.anythink.core.common.f$n;
import com.tencent.matrix.trace.core.AppMethodBeat;

import app.sdk.ads.listener.AdEventListener;

public final class SplashAdLoader extends BaseAdLoader {
    AdEventListener listener;
    SplashAdView splashAdView;
    /**
     * Incremented by every showAd and every destroy. For example, two quick showAd calls give
     * tokens 1 and 2, so the first task sees 2 and does nothing; a destroy between a show and its
     * task cancels that task in the same way.
     */
    private int showToken;
    public SplashAdLoader(Context context, int adType, f$n placement) {
        super(context, adType, placement);
    }
    public final void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }
    public final void showAd(ViewGroup container) {
        AppMethodBeat.i(95300);
        // When the ad is not ready, nothing happens and no error is reported.
        if(super.isReady()) {
            final int token = ++this.showToken;
            // The splash view is created and attached on the SDK's main-thread handler
            com.anythink.core.common.b.h_2.d().h(new Runnable() {
                @Override
                public final void run() {
                    AppMethodBeat.i(95234);
                    SplashAdLoader loader = SplashAdLoader.this;
                    if(token == loader.showToken) {
                        // Any earlier splash view is destroyed before a new one is built.
                        if(loader.splashAdView != null) {
                            loader.splashAdView.destroy();
                        }
                        loader.splashAdView = new SplashAdView(container.getContext(), loader.placement, loader.adObject, loader.listener);
                        container.addView(SplashAdLoader.this.splashAdView);
                    }
                    AppMethodBeat.o(95234);
                }
            });
        }

        AppMethodBeat.o(95300);
    }
    @Override
    public final void destroy() {
        AppMethodBeat.i(95303);
        // Clearing the field affects only views built later; the current view already received the
        // listener in its constructor.
        this.listener = null;
        this.showToken++;
        if(this.splashAdView != null) {
            this.splashAdView.destroy();
            this.splashAdView = null;
        }

        AppMethodBeat.o(95303);
    }
}
