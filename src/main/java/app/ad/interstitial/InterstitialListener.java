/*
 * Callbacks for showing, video start and end, clicks, deeplinks, closing, and failure with a code
 * and message.
 */
package app.ad.interstitial;

/**
 * Desc: 插屏全屏广告的监听
 */
public interface InterstitialListener {

    void onAdShown();

    void onAdClosed();

    void onAdVideoEnd();

    void onAdVideoStart();

    void onDeeplinkCallback(boolean isSuccess);

    void onInterstitialAdClicked();

    void onAdFailed(String code, String msg);
}
