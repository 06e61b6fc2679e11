/*
 * Delivers one click to the view's BannerViewListener, wrapping the network ad with Ad.wrap. The
 * listener is read when the task runs, not when it is created, so a listener set or cleared in
 * between is honored.
 */
package app.banner.view;

import com.tencent.matrix.trace.core.AppMethodBeat;

import app.ads.core.api.Ad;
import app.ads.banner.mediation.adapter.NetworkBannerAd;

final class BannerClickRunnable implements Runnable {
    final BannerListenerAdapter adapter;
    final NetworkBannerAd ad;

    BannerClickRunnable(BannerListenerAdapter bannerListenerAdapter, NetworkBannerAd networkBannerAd) {
        this.adapter = bannerListenerAdapter;
        this.ad = networkBannerAd;
    }

    public final void run() {
        AppMethodBeat.i(95387);
        if (this.adapter.view.listener != null) {
            this.adapter.view.listener.onAdClicked(Ad.wrap(this.ad));
        }
        AppMethodBeat.o(95387);
    }
}
