/*
 * Delivers a deeplink result to the view's listener as onWindowLoad, passing the refresh flag, the
 * wrapped ad and the deeplink outcome.
 */
package app.banner.view;

import com.tencent.matrix.trace.core.AppMethodBeat;

import app.ads.core.api.Ad;
import app.ads.banner.mediation.adapter.NetworkBannerAd;

final class BannerDeeplinkRunnable implements Runnable {
    final BannerListenerAdapter adapter;
    final NetworkBannerAd ad;
    final boolean deeplink;
    final boolean refresh;

    BannerDeeplinkRunnable(BannerListenerAdapter bannerListenerAdapter, boolean z, NetworkBannerAd networkBannerAd, boolean z2) {
        this.adapter = bannerListenerAdapter;
        this.refresh = z;
        this.ad = networkBannerAd;
        this.deeplink = z2;
    }

    public final void run() {
        AppMethodBeat.i(95374);
        // Listeners that implement only BannerViewListener never receive this event; only
        // BannerWindowListener implementations get it.
        if (this.adapter.view.listener != null && (this.adapter.view.listener instanceof BannerWindowListener)) {
            ((BannerWindowListener) this.adapter.view.listener).onWindowLoad(this.refresh, Ad.wrap(this.ad), this.deeplink);
        }
        AppMethodBeat.o(95374);
    }
}
