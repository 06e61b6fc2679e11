/*
 * Binds ClearCacheActivity's views and click handlers in the manner of ButterKnife's generated
 * binders. The constructor looks up each required view by id and stores it into the activity's
 * fields. It also attaches a debouncing click listener to each clickable row and to the back view,
 * and each listener calls the matching activity method. Each clickable view is also kept in a
 * field so unbind can detach its listener; unbind then nulls the activity's fields and may run
 * only once.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ClearCacheActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private ClearCacheActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View viewVideoAndAudio;
    private View viewAccompany;

    private View viewPlayCache;

    private View viewDrafts;

    private View viewBack;

    @UiThread
    public ClearCacheActivity_ViewBinding(ClearCacheActivity target) {
        // Uses the window's decor view as the lookup root, so every id is searched across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(59509);
        AppMethodBeat.o(59509);
    }

    @UiThread
    public ClearCacheActivity_ViewBinding(final ClearCacheActivity target, View source) {
        AppMethodBeat.i(59512);
        this.target = target;

        View view;
        // The required-view lookups fail with an exception naming the field when the view is
        // missing or has the wrong type, so a layout without one of these ids breaks binding.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.d83, "field 'mTvTitle'", TextView.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.ctu, "field 'mIvSearch'", ImageView.class);
        // A row that is both a field and a click target is found once, then cast, stored and given
        // a listener; the description string names both in any error.
        view = Utils.findRequiredView(source, R.id.cnz, "field 'mRlVideoAndAudio' and method 'clickVideoAndAudio'");
        target.mRlVideoAndAudio = Utils.castView(view, R.id.cnz, "field 'mRlVideoAndAudio'", RelativeLayout.class);
        viewVideoAndAudio = view;
        // DebouncingOnClickListener drops repeat taps that arrive before its posted re-enable
        // runs, so a quick double tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59496);
                target.clickVideoAndAudio();
                AppMethodBeat.o(59496);
            }
        });
        target.mTvVideoAndAudioNum = Utils.findRequiredViewAsType(source, R.id.dns,
                "field 'mTvVideoAndAudioNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ck5, "field 'mRlAccompany' and method 'clickAccompany'");
        target.mRlAccompany =
                Utils.castView(view, R.id.ck5, "field 'mRlAccompany'", RelativeLayout.class);
        viewAccompany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59499);
                target.clickAccompany();
                AppMethodBeat.o(59499);
            }
        });
        target.mTvAccompanyNum =
                Utils.findRequiredViewAsType(source, R.id.dnl, "field 'mTvAccompanyNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clq, "field 'mRlPlayCache' and method 'clickPlayCache'");
        target.mRlPlayCache = Utils.castView(view, R.id.clq, "field 'mRlPlayCache'",
                RelativeLayout.class);
        viewPlayCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59502);
                target.clickPlayCache();
                AppMethodBeat.o(59502);
            }
        });
        target.mTvPlayCacheNum = Utils.findRequiredViewAsType(source, R.id.dnr, "field 'mTvPlayCacheNum'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.ckr, "field 'mRlDrafts' and method 'clickDrafts'");
        target.mRlDrafts = Utils.castView(view, R.id.ckr, "field 'mRlDrafts'", RelativeLayout.class);
        viewDrafts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59504);
                target.clickDrafts();
                AppMethodBeat.o(59504);
            }
        });
        target.mTvDraftsNum =
                Utils.findRequiredViewAsType(source, R.id.dnn, "field 'mTvDraftsNum'", TextView.class);
        // The back view has no field in the activity; only its listener is bound.
        view = Utils.findRequiredView(source, R.id.ik, "method 'clearBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59507);
                target.clearBack();
                AppMethodBeat.o(59507);
            }
        });
        AppMethodBeat.o(59512);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(59515);
        ClearCacheActivity activity = target;
        // A second call finds target already null and throws; the tracer exit is recorded first so
        // enter and exit stay paired.
        if (activity == null) {
            IllegalStateException illegalStateException = new IllegalStateException(
                    "Bindings already cleared.");
            AppMethodBeat.o(59515);
            throw illegalStateException;
        }

        target = null;
        activity.mTvTitle = null;
        activity.mIvSearch = null;
        activity.mRlVideoAndAudio = null;
        activity.mTvVideoAndAudioNum = null;
        activity.mRlAccompany = null;
        activity.mTvAccompanyNum = null;
        activity.mRlPlayCache = null;
        activity.mTvPlayCacheNum = null;
        activity.mRlDrafts = null;
        activity.mTvDraftsNum = null;
        // Removing the listeners stops the views from reaching the activity through the anonymous
        // listeners, which captured target.
        viewVideoAndAudio.setOnClickListener(null);
        viewVideoAndAudio = null;
        viewAccompany.setOnClickListener(null);
        viewAccompany = null;
        viewPlayCache.setOnClickListener(null);
        viewPlayCache = null;
        viewDrafts.setOnClickListener(null);
        viewDrafts = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        AppMethodBeat.o(59515);
    }
}
