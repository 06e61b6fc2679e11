/*
 * Runs after a load or refresh succeeds. Holding the loader's lock, it takes the cached entry for
 * the view's unit id, puts its network banner into the BannerView, wires a new
 * BannerAdEventListener, calls trackShow and starts the next refresh countdown. When the entry
 * holds no network banner, it reports a failure through the adapter instead. When the view cannot
 * show the banner, it only reports the load. displayed ends true only when a banner was attached.
 */
package app.banner.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.common.f$g;
import com.anythink.core.common.l.e;
import com.tencent.matrix.trace.core.AppMethodBeat;

import app.banner.BannerAd;
import app.banner.BannerAdEventListener;
import app.ads.banner.mediation.adapter.NetworkBannerAd;
import app.ads.core.api.AdBase;
import app.ads.core.api.AdErrorFactory;

final class BannerShowRunnable implements Runnable {
    final BannerListenerAdapter adapter;
    final boolean refresh;

    BannerShowRunnable(BannerListenerAdapter bannerListenerAdapter, boolean z) {
        this.adapter = bannerListenerAdapter;
        this.refresh = z;
    }

    @Override
    public final void run() {
        AppMethodBeat.i(95384);
        BannerAd bannerAd = this.adapter.view.bannerAd;
        // The lock is taken on the view's loader, so view.bannerAd must be non-null here;
        // synchronizing on null throws NullPointerException.
        synchronized (bannerAd) {
            try {
                f$g cacheEntry = com.anythink.core.common.a.a().d(this.adapter.view.getContext(), this.adapter.view.unitId);
                NetworkBannerAd networkBannerAd = null;
                if (cacheEntry != null && cacheEntry.p() instanceof NetworkBannerAd) {
                    networkBannerAd = (NetworkBannerAd) cacheEntry.p();
                }
                BannerView view = this.adapter.view;
                // This is reset first, so a failed or hidden attempt leaves the view marked as not
                // displaying.
                view.displayed = false;
                if (networkBannerAd != null) {
                    // The cached banner is only shown while the view can show it and is visible
                    if (BannerView.canShow(view) && view.getVisibility() == 0) {
                        AdBase currentAd = view.currentAd;
                        if (currentAd != null) {
                            // The previous ad is destroyed only when a new banner replaces it.
                            currentAd.destory();
                        }
                        view.displayed = true;
                        view.currentAd = networkBannerAd;
                        // onAdLoaded fires only for the first load; a refresh is reported later as
                        // onRefresh, once the new ad's listener reports its show.
                        if (view.listener != null && !this.refresh) {
                            view.listener.onAdLoaded();
                        }
                        // Writes n() plus one back to the entry, for example 2 becomes 3, once for
                        // each banner attached.
                        cacheEntry.a(cacheEntry.n() + 1);
                        View bannerView = networkBannerAd.getBannerView();
                        int indexOfChild = view.indexOfChild(bannerView);
                        // The scene id is copied onto the tracking info before the event listener
                        // and trackShow can use it.
                        view.currentAd.getTrackingInfo().L = view.sceneId;
                        // A new listener per show gives it this show's refresh flag.
                        view.currentAd.setAdEventListener(new BannerAdEventListener(view.bannerCallback, view.currentAd, this.refresh));
                        BannerView.trackShow(view, view.getContext().getApplicationContext(), cacheEntry, this.refresh);
                        // A negative index means the banner is not a child yet: the view is
                        // cleared and the banner is added centered (gravity 17 is Gravity.CENTER)
                        // at wrap_content (-2) size.
                        if (indexOfChild < 0) {
                            view.removeAllViews();
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                            params.gravity = 17;
                            // A View can have only one parent, so the banner is removed from any
                            // other container first; addView throws IllegalStateException
                            // otherwise.
                            if (bannerView.getParent() != null && bannerView.getParent() != view) {
                                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                            }
                            bannerView.setLayoutParams(params);
                            view.addView(bannerView, params);
                        } else {
                            // The banner is already attached: drop the views added before it
                            for (int i = indexOfChild - 1; i >= 0; i--) {
                                // Removing from index minus one down to 0 keeps the remaining
                                // lower indices stable: index 2 removes child 1, then child 0,
                                // leaving the banner first, and children after it are kept.
                                view.removeViewAt(i);
                            }
                        }
                        view.bannerAd.g(cacheEntry);
                        // A refresh is scheduled after every successful attach, using
                        // refreshInterval.
                        if (view.bannerAd != null) {
                            e.b(view.debug, "in window load success to countDown refresh!");
                            BannerView.scheduleRefresh(view, view.refreshInterval);
                        }
                    } else {
                        // In the hidden or disallowed case nothing is attached and no refresh is
                        // scheduled, but a first load is still reported as loaded.
                        view.displayed = false;
                        if (view.listener != null && !this.refresh) {
                            view.listener.onAdLoaded();
                        }
                    }
                } else {
                    // A cache without a usable network banner is handled as a load failure. That
                    // path also runs the failure runnable's refresh retry.
                    this.adapter.onAdLoadFailed(this.refresh, AdErrorFactory.create("4001", "", ""));
                }
            } catch (Throwable throwable) {
                // The exit call is made before rethrowing, so it stays paired with the entry call
                // even when the body throws.
                AppMethodBeat.o(95384);
                throw throwable;
            }
        }
        AppMethodBeat.o(95384);
    }
}
