/*
 * Extends the view listener with onWindowLoad, which BannerDeeplinkRunnable calls with the refresh
 * flag, the wrapped ad and the deeplink result.
 */
package app.banner.view;

import app.ads.core.api.Ad;

public interface BannerWindowListener extends BannerViewListener {
    void onWindowLoad(boolean z, Ad ad, boolean z2);
}
