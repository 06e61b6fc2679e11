/*
 * Binds SplashActivity's views and click handlers to the activity and later clears them. The
 * constructor looks up each required view by resource id under a source view and stores it on the
 * target's fields. It gives three of those views a debouncing click listener that calls
 * clickLunchImg, clickLunchVideo or clickSkip on the target, and keeps those three views here so
 * unbind can detach the listeners. unbind must run once after construction: it nulls the target's
 * view fields and the listeners, and a second call throws. The AppMethodBeat.i and o calls wrap
 * each method body as entry and exit markers.
 */
package com.lorrenia.quasato.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.performance.WatchFrameLayout;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so null here means the bindings are gone.
     */
    private SplashActivity target;

    /**
     * Kept only so unbind can remove the click listener from the launch image view.
     */
    private View launchImageClickView;

    private View surfaceClickView;

    private View timingClickView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
        // The entry marker follows this(...) because Java requires that call first, so this marker
        // pair wraps no work.
        AppMethodBeat.i(59660);
        AppMethodBeat.o(59660);
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        AppMethodBeat.i(59664);
        this.target = target;

        View view;
        // findRequiredView and its variants fail when an id is absent, so every id used here must
        // exist in the splash layout; the string only names the field in that error.
        target.mWatchFrameLayout = Utils.findRequiredViewAsType(source, R.id.cpy, "field 'mWatchFrameLayout'", WatchFrameLayout.class);
        // One lookup serves both the field and the click handler; the cast on the next line checks
        // the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.b3r, "field 'mLaunchImageView' and method 'clickLunchImg'");
        target.mLaunchImageView = Utils.castView(view, R.id.b3r, "field 'mLaunchImageView'", ImageView.class);
        launchImageClickView = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap calls clickLunchImg once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59649);
                target.clickLunchImg();
                AppMethodBeat.o(59649);
            }
        });
        view = Utils.findRequiredView(source, R.id.d3f, "field 'mSurfaceView' and method 'clickLunchVideo'");
        target.mSurfaceView = Utils.castView(view, R.id.d3f, "field 'mSurfaceView'", SurfaceView.class);
        surfaceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59652);
                target.clickLunchVideo();
                AppMethodBeat.o(59652);
            }
        });
        target.timingText = Utils.findRequiredViewAsType(source, R.id.bb9, "field 'timingText'", TextView.class);
        // timingView is stored as a plain View, so no cast is needed before attaching the
        // clickSkip handler.
        view = Utils.findRequiredView(source, R.id.bnv, "field 'timingView' and method 'clickSkip'");
        target.timingView = view;
        timingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59656);
                target.clickSkip();
                AppMethodBeat.o(59656);
            }
        });
        target.mLaunchLogo = Utils.findRequiredViewAsType(source, R.id.b3t, "field 'mLaunchLogo'", ImageView.class);
        // mIvLaunchBgTvp is taken as a plain View with no type check.
        target.mIvLaunchBgTvp = Utils.findRequiredView(source, R.id.b3s, "field 'mIvLaunchBgTvp'");
        target.mFlAdContainer = Utils.findRequiredViewAsType(source, R.id.a8b, "field 'mFlAdContainer'", FrameLayout.class);
        AppMethodBeat.o(59664);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59668);
        SplashActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing the
        // fields again.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The exit marker is recorded before throwing so it stays paired with the entry marker
            // above.
            AppMethodBeat.o(59668);
            throw illegalStateException;
        }
        // Cleared first so any later unbind call hits the check above.
        this.target = null;

        target.mWatchFrameLayout = null;
        target.mLaunchImageView = null;
        target.mSurfaceView = null;
        target.timingText = null;
        target.timingView = null;
        target.mLaunchLogo = null;
        target.mIvLaunchBgTvp = null;
        target.mFlAdContainer = null;

        // Listeners go before the references are dropped, since each anonymous listener holds the
        // target activity and would keep it reachable from the view.
        launchImageClickView.setOnClickListener(null);
        launchImageClickView = null;
        surfaceClickView.setOnClickListener(null);
        surfaceClickView = null;
        timingClickView.setOnClickListener(null);
        timingClickView = null;
        AppMethodBeat.o(59668);
    }
}
