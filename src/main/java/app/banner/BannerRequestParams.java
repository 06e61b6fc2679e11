/*
 * Per-call request carrying the target view, callback and context from BannerAd.load to its D, n
 * and o hooks.
 */
package app.banner;

import android.content.Context;

import com.anythink.core.common.m_2;

import app.ads.banner.view.BannerView;

public final class BannerRequestParams extends m_2 {
    BannerView bannerView;
    BannerCallback listener;
    Context context;
}
