/*
 * Binds ten views found under a source view into TrendPublishBar's fields by id, and unbind clears
 * them again. The two steps pair up: one binder instance binds once and may be unbound once.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TrendPublishBar_ViewBinding implements Unbinder {
    private TrendPublishBar target;

    @UiThread
    public TrendPublishBar_ViewBinding(TrendPublishBar target) {
        // The bar serves as its own view root, so the ids are searched within its own hierarchy.
        this(target, target);
    }

    @UiThread
    public TrendPublishBar_ViewBinding(TrendPublishBar target, View source) {
        AppMethodBeat.i(60360);
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is missing or the
        // view has another type, so a layout mismatch fails here at bind time.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ax1, "field 'mIvAvatar'", ImageView.class);
        target.mPbUpload = Utils.findRequiredViewAsType(source, R.id.c8d, "field 'mPbUpload'", RingProgressBar.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.duv, "field 'mTvStatus'", TextView.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.ayi, "field 'mIvClose'", ImageView.class);
        target.mVgShareItems = Utils.findRequiredViewAsType(source, R.id.ecl, "field 'mVgShareItems'", FlexboxLayout.class);
        target.mVgShare = Utils.findRequiredViewAsType(source, R.id.eck, "field 'mVgShare'", RelativeLayout.class);
        target.mTvPublish = Utils.findRequiredViewAsType(source, R.id.dpj, "field 'mTvPublish'", TextView.class);
        target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.dji, "field 'mTvJoin'", TextView.class);
        // This one stays a plain View, with no type check.
        target.mBtnJoin = Utils.findRequiredView(source, R.id.bw5, "field 'mBtnJoin'");
        target.mTvContestDesc = Utils.findRequiredViewAsType(source, R.id.dcy, "field 'mTvContestDesc'", TextView.class);
        AppMethodBeat.o(60360);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60364);
        TrendPublishBar target = this.target;
        // A second unbind fails. The trace exit is recorded before throwing, so entry and exit
        // stay paired.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(60364);
            throw illegalStateException;
        }
        // Cleared before the fields, so the binder no longer holds the bar.
        this.target = null;

        target.mIvAvatar = null;
        target.mPbUpload = null;
        target.mTvStatus = null;
        target.mIvClose = null;
        target.mVgShareItems = null;
        target.mVgShare = null;
        target.mTvPublish = null;
        target.mTvJoin = null;
        target.mBtnJoin = null;
        target.mTvContestDesc = null;

        AppMethodBeat.o(60364);
    }
}
