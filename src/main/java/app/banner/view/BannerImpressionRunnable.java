/*
 * Reports a shown banner to the view's listener, choosing onRefresh for a refresh and onAdShown
 * otherwise.
 */
package app.banner.view;

import com.tencent.matrix.trace.core.AppMethodBeat;

import app.ads.core.api.Ad;
import app.ads.banner.mediation.adapter.NetworkBannerAd;

final class BannerImpressionRunnable implements Runnable {
    final BannerListenerAdapter adapter;
    final NetworkBannerAd ad;
    final boolean refresh;

    BannerImpressionRunnable(BannerListenerAdapter bannerListenerAdapter, NetworkBannerAd networkBannerAd, boolean z) {
        this.adapter = bannerListenerAdapter;
        this.ad = networkBannerAd;
        this.refresh = z;
    }

    public final void run() {
        AppMethodBeat.i(95371);
        if (this.adapter.view.listener != null) {
            // A refresh with a null ad still goes to onAdShown: refresh true and ad null gives
            // onAdShown(Ad.wrap(null)).
            if (this.ad == null || !this.refresh) {
                this.adapter.view.listener.onAdShown(Ad.wrap(this.ad));
            } else {
                this.adapter.view.listener.onRefresh(Ad.wrap(this.ad));
                AppMethodBeat.o(95371);
                return;
            }
        }
        AppMethodBeat.o(95371);
    }
}
