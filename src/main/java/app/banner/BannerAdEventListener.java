/*
 * Relays events from one network banner to a BannerCallback, tagging each with the refresh flag
 * fixed at construction. For show, click and close it also passes the ad's tracking info to g_2.e
 * and to the k$h or k$j calls. Show and click reach the callback before tracking; close reaches it
 * after tracking.
 */
package app.banner;

import com.anythink.core.common.adid.e;
import com.anythink.core.common.adid.h_2;
import com.anythink.core.common.f$i;
import com.anythink.core.common.k$h;
import com.anythink.core.common.k$j;
import com.anythink.core.common.l.g_2;
import com.tencent.matrix.trace.core.AppMethodBeat;

import app.ads.banner.mediation.adapter.NetworkAdListener;
import app.ads.banner.mediation.adapter.NetworkBannerAd;

public final class BannerAdEventListener implements NetworkAdListener {
    /**
     * Fixed for the life of this listener; BannerShowRunnable creates a new listener on each show,
     * so the flag matches the load that produced the ad.
     */
    boolean refresh;
    BannerCallback bannerCallback;
    NetworkBannerAd ad;

    public BannerAdEventListener(BannerCallback bannerCallback, NetworkBannerAd ad, boolean b) {
        this.refresh = b;
        this.bannerCallback = bannerCallback;
        this.ad = ad;
    }

    @Override
    public final void onShow() {
        AppMethodBeat.i(95350);
        // Without an ad, neither the callback nor the tracking runs.
        if (ad != null) {
            if (bannerCallback != null) {
                bannerCallback.onAdShown(refresh, ad);
            }


            f$i trackingInfo = ad.getTrackingInfo();
            g_2.e(trackingInfo, e.b.c, e.b.f, "");
            k$h.e(h_2.d().x()).h(trackingInfo, ad.getmUnitgroupInfo());
        }

        AppMethodBeat.o(95350);
    }

    @Override
    public final void onAdClick() {
        AppMethodBeat.i(95349);
        if (ad != null) {
            if (bannerCallback != null) {
                bannerCallback.onAdClicked(refresh, ad);
            }

            f$i trackingInfo = ad.getTrackingInfo();
            g_2.e(trackingInfo, e.b.e, e.b.f, "");
            // g_2.e above still receives a null tracking info; only the k$j call is skipped for
            // it.
            if (trackingInfo != null) {
                k$j.j(trackingInfo, false);
            }

        }
        AppMethodBeat.o(95349);
    }

    @Override
    public final void onAdClose() {
        AppMethodBeat.i(95352);
        if (ad != null) {
            f$i trackingInfo = ad.getTrackingInfo();
            k$h.e(h_2.d().x()).f(6, trackingInfo);
            g_2.e(trackingInfo, e.b.d, e.b.f, "");

            if (bannerCallback != null) {
                bannerCallback.onAdClosed(refresh, ad);
            }
        }
        AppMethodBeat.o(95352);
    }

    @Override
    public final void onDeeplinkCallback(boolean z) {
        // Unlike the other events, this one is forwarded even when ad is null.
        AppMethodBeat.i(95354);
        if (bannerCallback != null) {
            bannerCallback.onAdDeeplink(refresh, ad, z);
        }
        AppMethodBeat.o(95354);
    }
}
