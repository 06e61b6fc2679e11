/*
 * Delivers one close to the view's BannerViewListener as a wrapped ad. The listener is read at run
 * time, so with no listener attached by then the close is dropped.
 */
package app.banner.view;

import com.tencent.matrix.trace.core.AppMethodBeat;

import app.ads.core.api.Ad;
import app.ads.banner.mediation.adapter.NetworkBannerAd;

final class BannerCloseRunnable implements Runnable {
    final BannerListenerAdapter adapter;
    final NetworkBannerAd ad;

    BannerCloseRunnable(BannerListenerAdapter bannerListenerAdapter, NetworkBannerAd networkBannerAd) {
        this.adapter = bannerListenerAdapter;
        this.ad = networkBannerAd;
    }

    public final void run() {
        AppMethodBeat.i(95379);
        if (this.adapter.view.listener != null) {
            this.adapter.view.listener.onAdClosed(Ad.wrap(this.ad));
        }
        AppMethodBeat.o(95379);
    }
}
