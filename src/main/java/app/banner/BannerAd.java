/*
 * Builds banner loads for one unit id. getInstance hands out one loader per id through u.b(). load
 * packs the target view, callback, context and refresh flag into a BannerRequestParams and passes
 * it to the inherited e call, and the overridden hooks receive that same request object back. D
 * turns the request into a BannerAdapter wired to its callback and view, while n and o forward a
 * refresh or a failure to the request's callback, tagged with its b flag.
 */
package app.banner;

import android.content.Context;

import com.anythink.core.common.f_2;
import com.anythink.core.common.k_2;
import com.anythink.core.common.m_2;
import com.anythink.core.common.u;
import com.tencent.matrix.trace.core.AppMethodBeat;

import app.ads.banner.view.BannerView;
import app.ads.core.api.AdError;

public class BannerAd extends f_2 {


    private BannerAd(Context context, String str) {
        super(context, str);
    }

    // Returns the loader cached for the unit id, creating and caching a new one when missing.
    public static BannerAd getInstance(Context context, String str) {
        BannerAd bannerAd;
        AppMethodBeat.i(95351);
        f_2 item = u.b().a(str);
        // A missing entry, or one of another subtype, is replaced by a new BannerAd stored under
        // the same id, so the cast in the else branch cannot fail.
        if (item == null || !(item instanceof BannerAd)) {
            BannerAd bannerAd2 = new BannerAd(context, str);
            bannerAd = bannerAd2;
            u.b().c(str, bannerAd2);
        } else {
            bannerAd = (BannerAd) item;
        }
        BannerAd bannerAd3 = bannerAd;
        AppMethodBeat.o(95351);
        return bannerAd3;
    }

    /**
     * The request is cast to BannerRequestParams, so any request reaching this method must be one
     * built by load. The adapter takes the callback, the b flag through v, and the view it later
     * attaches to network banners.
     */
    @Override
    public final k_2 D(m_2 request) {
        AppMethodBeat.i(95364);
        BannerRequestParams bannerRequestParams = (BannerRequestParams) request;
        BannerAdapter bannerAdapter = new BannerAdapter(bannerRequestParams.context);
        bannerAdapter.listener = bannerRequestParams.listener;
        bannerAdapter.v(bannerRequestParams.b);
        bannerAdapter.setBannerView(bannerRequestParams.bannerView);
        AppMethodBeat.o(95364);
        return bannerAdapter;
    }


    /**
     * z is stored as the request's b flag, which n and o later pass as the callback's first
     * argument.
     */
    public final void load(Context context, BannerView bannerView, boolean z, BannerCallback bannerCallback) {
        AppMethodBeat.i(95353);
        BannerRequestParams bannerRequestParams = new BannerRequestParams();
        bannerRequestParams.bannerView = bannerView;
        bannerRequestParams.listener = bannerCallback;
        bannerRequestParams.context = context;
        bannerRequestParams.b = z;
        super.e(b_10, "2", c_10, bannerRequestParams);
        AppMethodBeat.o(95353);
    }

    /**
     * The callback is optional; with no listener the refresh is dropped without effect.
     */
    @Override
    public final void n(m_2 request) {
        AppMethodBeat.i(95361);
        BannerRequestParams bannerRequestParams = (BannerRequestParams) request;
        if (bannerRequestParams.listener != null) {
            bannerRequestParams.listener.onAdRefresh(bannerRequestParams.b);
        }
        AppMethodBeat.o(95361);
    }

    /**
     * Same rule as n: with no listener the failure is not reported anywhere.
     */
    @Override
    public final void o(m_2 request, AdError adError) {
        AppMethodBeat.i(95359);
        BannerRequestParams bannerRequestParams = (BannerRequestParams) request;
        if (bannerRequestParams.listener != null) {
            bannerRequestParams.listener.onAdLoadFailed(bannerRequestParams.b, adError);
        }
        AppMethodBeat.o(95359);
    }

    static {
        AppMethodBeat.i(95367);
        String str = "Banner" + BannerAd.class.getSimpleName();
        AppMethodBeat.o(95367);
    }


}
