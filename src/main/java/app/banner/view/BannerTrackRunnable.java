/*
 * Second step of BannerLoadedTask. It reports the show to the view's listener as onRefresh for a
 * refresh with an ad, and as onAdShown otherwise, including a refresh whose ad is null.
 */
package app.banner.view;

import com.tencent.matrix.trace.core.AppMethodBeat;

import app.ads.core.api.Ad;

final class BannerTrackRunnable implements Runnable {
    final BannerLoadedTask task;

    BannerTrackRunnable(BannerLoadedTask bannerLoadedTask) {
        this.task = bannerLoadedTask;
    }

    public final void run() {
        AppMethodBeat.i(95368);
        if (this.task.view.listener != null) {
            if (this.task.ad == null || !this.task.refresh) {
                this.task.view.listener.onAdShown(Ad.wrap(this.task.ad));
            } else {
                this.task.view.listener.onRefresh(Ad.wrap(this.task.ad));
                AppMethodBeat.o(95368);
                return;
            }
        }
        AppMethodBeat.o(95368);
    }
}
