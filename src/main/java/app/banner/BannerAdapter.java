/*
 * Per-load adapter holding the BannerCallback and the BannerView for one request. It forwards
 * refreshes and failures to the callback with the inherited s flag, and attaches the view to
 * network banner ads. After x drops the callback, c and j do nothing.
 */
package app.banner;

import android.content.Context;

import com.anythink.core.common.k_2;
import com.tencent.matrix.trace.core.AppMethodBeat;

import app.ads.banner.mediation.adapter.NetworkBannerAd;
import app.ads.banner.view.BannerView;
import app.ads.core.api.AdBase;
import app.ads.core.api.AdError;

public final class BannerAdapter extends k_2 {
    BannerCallback listener;
    private BannerView bannerView;

    protected BannerAdapter(Context context) {
        super(context);
    }

    public final void setBannerView(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public final void c() {
        AppMethodBeat.i(95360);
        if (this.listener != null) {
            this.listener.onAdRefresh(this.s);
        }
        AppMethodBeat.o(95360);
    }

    @Override
    public final void f(AdBase adBase) {
        AppMethodBeat.i(95365);
        // Any other AdBase type is left without a view.
        if (adBase instanceof NetworkBannerAd) {
            ((NetworkBannerAd) adBase).setATBannerView(this.bannerView);
        }
        AppMethodBeat.o(95365);
    }

    @Override
    public final void j(AdError adError) {
        AppMethodBeat.i(95363);
        if (this.listener != null) {
            this.listener.onAdLoadFailed(this.s, adError);
        }
        AppMethodBeat.o(95363);
    }

    @Override
    public final void x() {
        this.listener = null;
    }
}
