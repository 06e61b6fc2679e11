/*
 * Ad callbacks for load, display, click, hide and video completion. Failure callbacks carry an
 * AdError, and a display failure also carries the ad.
 */
package app.ads.listener;

import app.ads.core.model.Ad;
import app.ads.core.model.AdError;

public interface BaseAdListener {
    void onAdReady();
    void onAdLoaded(Ad ad);
    void onAdLoadFailed(AdError error);
    void onAdDisplayed(Ad ad);
    void onAdDisplayFailed(AdError error, Ad ad);
    void onAdClicked(Ad ad);
    void onAdHidden(Ad ad);
    void onAdVideoCompleted(Ad ad);
}
