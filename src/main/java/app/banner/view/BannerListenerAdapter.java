/*
 * Bridges BannerCallback events from the loader to one BannerView. Each event is wrapped in a
 * runnable passed to h_2.d().h, and that runnable reads the view's listener when it runs. Refresh
 * results go through BannerShowRunnable, which attaches the cached banner before any listener
 * call.
 */
package app.banner.view;

import com.anythink.core.common.adid.h_2;
import com.tencent.matrix.trace.core.AppMethodBeat;

import app.banner.BannerCallback;
import app.ads.banner.mediation.adapter.NetworkBannerAd;
import app.ads.core.api.AdError;

final class BannerListenerAdapter implements BannerCallback {
    final BannerView view;

    BannerListenerAdapter(BannerView bannerView) {
        this.view = bannerView;
    }

    @Override
    public final void onAdRefresh(boolean z) {
        AppMethodBeat.i(95377);
        h_2.d().h(new BannerShowRunnable(this, z));
        AppMethodBeat.o(95377);
    }

    @Override
    public final void onAdLoadFailed(boolean z, AdError adError) {
        AppMethodBeat.i(95380);
        // d() runs on the loader before the failure runnable is handed off, and only when the view
        // still has a loader.
        if (this.view.bannerAd != null) {
            this.view.bannerAd.d();
        }


        h_2.d().h(new BannerFailRunnable(this, z, adError));
        AppMethodBeat.o(95380);
    }

    @Override
    public final void onAdShown(boolean z, NetworkBannerAd networkBannerAd) {
        AppMethodBeat.i(95386);

        h_2.d().h(new BannerImpressionRunnable(this, networkBannerAd, z));
        AppMethodBeat.o(95386);
    }

    /**
     * The refresh flag is not passed on, because BannerViewListener.onAdClicked takes no such
     * argument.
     */
    @Override
    public final void onAdClicked(boolean z, NetworkBannerAd networkBannerAd) {
        AppMethodBeat.i(95389);

        h_2.d().h(new BannerClickRunnable(this, networkBannerAd));
        // The clicked mark is set right here, not inside the runnable.
        BannerView.setAdClicked(this.view, true);
        AppMethodBeat.o(95389);
    }


    @Override
    public final void onAdDeeplink(boolean z, NetworkBannerAd networkBannerAd, boolean z2) {
        AppMethodBeat.i(95391);
        h_2.d().h(new BannerDeeplinkRunnable(this, z, networkBannerAd, z2));
        AppMethodBeat.o(95391);
    }

    /**
     * As with clicks, the refresh flag is dropped, because onAdClosed on the view listener carries
     * only the wrapped ad.
     */
    @Override
    public final void onAdClosed(boolean z, NetworkBannerAd networkBannerAd) {
        AppMethodBeat.i(95383);
        h_2.d().h(new BannerCloseRunnable(this, networkBannerAd));
        AppMethodBeat.o(95383);
    }
}
