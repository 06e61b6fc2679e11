/*
 * Internal banner event contract. The first boolean of each method is the refresh flag, true when
 * the event belongs to a refresh rather than the first load.
 */
package app.banner;

import app.ads.banner.mediation.adapter.NetworkBannerAd;
import app.ads.core.api.AdError;

public interface BannerCallback {

    void onAdRefresh(boolean z);

    void onAdLoadFailed(boolean z, AdError adError);

    void onAdShown(boolean z, NetworkBannerAd networkBannerAd);


    void onAdClicked(boolean z, NetworkBannerAd networkBannerAd);

    /**
     * z2 is the deeplink result reported by the network ad.
     */
    void onAdDeeplink(boolean z, NetworkBannerAd networkBannerAd, boolean z2);

    void onAdClosed(boolean z, NetworkBannerAd networkBannerAd);
}
