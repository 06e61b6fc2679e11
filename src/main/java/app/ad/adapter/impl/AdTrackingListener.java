/*
 * Relays interstitial lifecycle callbacks from the ad to a delegate listener, and records tracking
 * info for each callback and releases the ad when it ends. onAdSkipped stores a start time on two
 * clocks and onAdRewarded sets finished. onAdOpened reads both to report a duration, then destroys
 * the ad at once or after a delay. onAdTracked reports a failure event and passes on the ad's
 * teardown. A null ad skips tracking and a null delegate skips forwarding.
 */
package app.ad.adapter.impl;

import android.os.SystemClock;

import com.anythink.core.common.adid.e;
import com.anythink.core.common.adid.h_2;
import com.anythink.core.common.f$i;
import com.anythink.core.common.k$h;
import com.anythink.core.common.k$j;
import com.anythink.core.common.l.g_2;

import app.ads.interstitial.InterstitialAdBase;
import app.ads.interstitial.InterstitialAdListener;
import app.ads.listener.AdEventListener;
import app.ads.listener.BaseAdListener;
import app.ad.core.base.AdInfo;
import app.ad.core.base.LiveEvent;
import app.ad.core.base.LiveEventFactory;

/**
 * 插屏广告通用监听类
 * 用于生命周期的管理，主要是统计和销毁
 */
public final class AdTrackingListener implements InterstitialAdListener {
    /**
     * Stays zero until onAdSkipped runs, and onAdOpened takes zero to mean there is no start time
     * and skips the duration report.
     */
    long shownTime = 0L;
    /**
     * Monotonic counterpart of shownTime, so a change to the wall clock cannot skew the measured
     * duration.
     */
    long shownElapsedTime;
    private BaseAdListener delegate;
    private InterstitialAdBase ad;
    /**
     * Set only by onAdRewarded, and it decides in onAdOpened whether teardown is immediate or
     * delayed.
     */
    boolean finished;

    public AdTrackingListener(InterstitialAdBase ad, BaseAdListener delegate) {
        super();
        this.delegate = delegate;
        this.ad = ad;
    }

    @Override
    public final void onAdCompleted() {
        if (null != ad) {
            f$i trackingInfo = ad.getTrackingInfo();
            k$h.e(h_2.d().x()).f(9, trackingInfo);
        }
        if (null != delegate) {
            delegate.onAdDisplayed(AdInfo.of(ad));
        }
    }

    @Override
    public final void onAdTracked(String code, String msg) {
        // The event has the fixed code "4006" plus the incoming code and message, and the same
        // event is recorded and handed to the delegate.
        LiveEvent event = LiveEventFactory.create("4006", code, msg);
        if (null != ad) {
            f$i trackingInfo = ad.getTrackingInfo();
            g_2.e(trackingInfo, e.b.c, e.b.g, event.getDescription());
            k$j.y(trackingInfo, event);
        }
        if (null != delegate) {
            delegate.onAdDisplayFailed(event, AdInfo.of(ad));
        }
        //ad 销毁，clear impression listener
        h_2.d().h(new Runnable() {
            @Override
            public void run() {
                ad.clearImpressionListener();
                ad.destory();
            }
        });
    }

    @Override
    public final void onDeeplinkCallback(boolean success) {
        // Only a delegate that also implements AdEventListener receives the deeplink result, and
        // any other delegate never sees it.
        if ((null != delegate) && delegate instanceof AdEventListener) {
            AdEventListener d = (AdEventListener) delegate;
            d.onAdEvent(AdInfo.of(ad), success);
        }
    }

    @Override
    public final void onAdSkipped() {
        // Both clocks are taken here so that onAdOpened can pair a wall-clock start with an
        // elapsed-time difference.
        shownTime = System.currentTimeMillis();
        shownElapsedTime = SystemClock.elapsedRealtime();
        if (null != ad) {
            f$i trackingInfo = ad.getTrackingInfo();
            k$h.e(h_2.d().x()).f(8, trackingInfo);
            // The ad's unit group info goes along with the tracking info in this second call.
            k$h.e(h_2.d().x()).h(trackingInfo, ad.getmUnitgroupInfo());
            g_2.e(trackingInfo, e.b.c, e.b.f, "");
        }
        if (null != delegate) {
            delegate.onAdVideoCompleted(AdInfo.of(ad));
        }
    }

    @Override
    public final void onAdRewarded() {
        finished = true;
        if (null != delegate) {
            delegate.onAdClicked(AdInfo.of(ad));
        }
    }

    @Override
    public final void onAdClosed() {
        if (null != ad) {
            f$i trackingInfo = ad.getTrackingInfo();
            k$h.e(h_2.d().x()).f(6, trackingInfo);
            g_2.e(trackingInfo, e.b.d, e.b.f, "");
        }
        if (null != delegate) {
            delegate.onAdHidden(AdInfo.of(ad));
        }
    }

    @Override
    public final void onAdOpened() {
        if (ad != null) {
            f$i trackingInfo = ad.getTrackingInfo();
            g_2.e(trackingInfo, e.b.e, e.b.f, "");
            // For example, skipped at elapsed 12000 and opened at 20000 gives 8000 ms, passed with
            // the start and current wall times.
            if (shownTime != 0L) {
                k$j.l(trackingInfo, finished, shownTime,
                    System.currentTimeMillis(), (SystemClock.elapsedRealtime() - shownElapsedTime));
            }
            k$j.j(trackingInfo, finished);
            if (finished) {
                // Exceptions are swallowed so that a failed teardown cannot stop the delegate call
                // below.
                try {
                    ad.clearImpressionListener();
                    ad.destory();
                } catch (Throwable e) {
                    // ignored
                }
            } else {
                // When not finished, the same teardown is passed with a 5000 ms delay.
                h_2.d().i(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ad.clearImpressionListener();
                            ad.destory();
                        } catch (Throwable e) {
                            // ignored
                        }
                    }
                }, 5000L);
            }
            // This sits inside the ad check, so with a null ad the delegate is never told.
            if (null != delegate) {
                delegate.onAdLoaded(AdInfo.of(ad));
            }
        }
    }
}
