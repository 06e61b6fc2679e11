/*
 * Reports a failed load or refresh to the view's listener. It then restarts the refresh countdown
 * when the view can still show a banner.
 */
package app.banner.view;

import com.anythink.core.common.l.e;
import com.tencent.matrix.trace.core.AppMethodBeat;

import app.ads.core.api.AdError;

final class BannerFailRunnable implements Runnable {
    final BannerListenerAdapter adapter;
    final AdError error;
    final boolean refresh;

    BannerFailRunnable(BannerListenerAdapter bannerListenerAdapter, boolean z, AdError adError) {
        this.adapter = bannerListenerAdapter;
        this.refresh = z;
        this.error = adError;
    }

    public final void run() {
        AppMethodBeat.i(95369);
        if (this.adapter.view.listener != null) {
            // The refresh flag picks the callback: true gives onRefreshFailed, false gives
            // onLoadFailed.
            if (this.refresh) {
                this.adapter.view.listener.onRefreshFailed(this.error);
            } else {
                this.adapter.view.listener.onLoadFailed(this.error);
            }
        }
        // Visibility 0 is View.VISIBLE. The retry is scheduled only while the view has a loader,
        // canShow allows it and the view is visible, and then only if bannerAd.G() is false.
        if (this.adapter.view.bannerAd != null && BannerView.canShow(this.adapter.view) && this.adapter.view.getVisibility() == 0) {
            e.b(this.adapter.view.debug, "in window load fail to countDown refresh!");
            if (this.adapter.view.bannerAd != null && !this.adapter.view.bannerAd.G()) {
                BannerView.scheduleRefresh(this.adapter.view, this.adapter.view.refreshInterval);
            }
        }
        AppMethodBeat.o(95369);
    }
}
