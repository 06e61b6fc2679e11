/*
 * Records a shown banner with its tracking info and unit group info. It then hands a
 * BannerTrackRunnable to h_2.d().h so the view's listener hears of the show, reading this task's
 * fields.
 */
package app.banner.view;

import android.content.Context;

import com.anythink.core.common.adid.e;
import com.anythink.core.common.adid.h_2;
import com.anythink.core.common.f$i;
import com.anythink.core.common.k$h;
import com.anythink.core.common.l.g_2;
import com.tencent.matrix.trace.core.AppMethodBeat;

import app.ads.core.api.AdBase;

final class BannerLoadedTask implements Runnable {
    final AdBase ad;
    final Context context;
    final boolean refresh;
    final f$i info;
    final BannerView view;

    BannerLoadedTask(BannerView bannerView, f$i trackingInfo, Context context, AdBase adBase, boolean z) {
        this.view = bannerView;
        this.info = trackingInfo;
        this.context = context;
        this.ad = adBase;
        this.refresh = z;
    }

    public final void run() {
        AppMethodBeat.i(95382);
        // Tracking runs before the listener runnable is created, so it happens even when no
        // listener is set.
        g_2.e(this.info, e.b.c, e.b.f, "");
        k$h.e(this.context).h(this.info, this.ad.getmUnitgroupInfo());
        h_2.d().h(new BannerTrackRunnable(this));
        AppMethodBeat.o(95382);
    }
}
