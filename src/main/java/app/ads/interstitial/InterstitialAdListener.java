/*
 * Callbacks for an interstitial's lifecycle: opening, tracked events, closing, reward, skip,
 * completion and the outcome of a deeplink.
 */
package app.ads.interstitial;

public interface InterstitialAdListener {
    void onAdOpened();

    void onAdTracked(String event, String detail);

    void onAdClosed();

    void onAdRewarded();

    void onAdSkipped();

    void onAdCompleted();

    void onDeeplinkCallback(boolean isSuccess);
}
