/*
 * Assigns and clears mRecyclerView and mTxtTitle for BroadcasterLevelUpgradePageView. The
 * one-argument constructor uses the view itself as the root for lookups. unbind nulls both fields
 * and throws if it is called a second time.
 */
package com.lorrenia.livelib.room.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BroadcasterLevelUpgradePageView_ViewBinding implements Unbinder {
    private BroadcasterLevelUpgradePageView target;

    @UiThread
    public BroadcasterLevelUpgradePageView_ViewBinding(BroadcasterLevelUpgradePageView broadcasterLevelUpgradePageView) {
        this(broadcasterLevelUpgradePageView, broadcasterLevelUpgradePageView);
    }

    @UiThread
    public BroadcasterLevelUpgradePageView_ViewBinding(BroadcasterLevelUpgradePageView broadcasterLevelUpgradePageView, View view) {
        AppMethodBeat.i(129925);
        this.target = broadcasterLevelUpgradePageView;
        // Each lookup throws through Utils if its id is missing or the view is not the expected
        // type. For example, R.id.r8 must be an XRecyclerView.
        broadcasterLevelUpgradePageView.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.r8, "field 'mRecyclerView'", XRecyclerView.class);
        broadcasterLevelUpgradePageView.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.jc, "field 'mTxtTitle'", TextView.class);
        AppMethodBeat.o(129925);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(129928);
        BroadcasterLevelUpgradePageView broadcasterLevelUpgradePageView = this.target;
        if (broadcasterLevelUpgradePageView == null) {
            // The exception is created before the tracing exit so that AppMethodBeat.o still runs
            // on the throwing path.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(129928);
            throw illegalStateException;
        }
        // target is cleared before the fields, so a repeated unbind finds it null and throws.
        this.target = null;
        broadcasterLevelUpgradePageView.mRecyclerView = null;
        broadcasterLevelUpgradePageView.mTxtTitle = null;
        AppMethodBeat.o(129928);
    }
}
