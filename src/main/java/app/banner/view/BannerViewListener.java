/*
 * Public banner events for app code. onRefresh and onRefreshFailed are used only for refresh
 * results, while onAdLoaded is used only for first loads.
 */
package app.banner.view;

import app.ads.core.api.AdError;
import app.ads.core.api.Ad;

public interface BannerViewListener {

    void onAdClosed(Ad ad);

    void onAdClicked(Ad ad);

    void onAdLoaded();

    void onRefreshFailed(AdError adError);

    void onRefresh(Ad ad);

    void onLoadFailed(AdError adError);

    void onAdShown(Ad ad);
}
