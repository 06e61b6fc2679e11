/*
 * Connects LiveAdminListActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also attaches debounced click listeners that call
 * onRefresh and onQuit. unbind reverses this by nulling the fields and listeners, and may be
 * called once per binding.
 */
package com.lorrenia.livelib.room;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class LiveAdminListActivity_ViewBinding implements Unbinder {
    private LiveAdminListActivity target;

    private View refreshClickView;
    private View quitClickView;

    @UiThread
    public LiveAdminListActivity_ViewBinding(LiveAdminListActivity target) {
        // The one-argument form binds against the window's decor view, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(127008);
        AppMethodBeat.o(127008);
    }

    @UiThread
    public LiveAdminListActivity_ViewBinding(final LiveAdminListActivity target, View source) {
        AppMethodBeat.i(127012);
        this.target = target;

        // findRequiredView reports a missing id with an error that includes the description
        // string, so every view looked up here must exist in the inflated layout.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_livegame_adminlist, "field 'mRecyclerView'", XRecyclerView.class);
        target.lytError = Utils.findRequiredView(source, R.id.lytError, "field 'lytError'");
        target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.tvMessage2, "field 'tvMessage2'", TextView.class);
        // The reFresh view is stored in mRefreshView and also kept in refreshClickView, so unbind
        // can remove its listener.
        View mRefreshViewView = Utils.findRequiredView(source, R.id.reFresh, "field 'mRefreshView' and method 'onRefresh'");
        target.mRefreshView = mRefreshViewView;
        this.refreshClickView = mRefreshViewView;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so rapid repeated taps trigger a single reload.
        mRefreshViewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(127006);
                target.onRefresh(clickedView);
                AppMethodBeat.o(127006);
            }
        });

        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.live_admin_loading, "field 'mLoadingView'", STLoadingView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.mDeleteHintTv = Utils.findRequiredViewAsType(source, R.id.mDeleteHintTv, "field 'mDeleteHintTv'", TextView.class);
        target.mTvAdminCount = Utils.findRequiredViewAsType(source, R.id.mTvAdminCount, "field 'mTvAdminCount'", TextView.class);
        target.mLytAdminContent = Utils.findRequiredView(source, R.id.mLytAdminContent, "field 'mLytAdminContent'");

        // The back view gets no field; it is only wired to onQuit.
        View mQuiViw = Utils.findRequiredView(source, R.id.back, "method 'onQuit'");
        this.quitClickView = mQuiViw;
        mQuiViw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(127010);
                target.onQuit(clickedView);
                AppMethodBeat.o(127010);
            }
        });
        AppMethodBeat.o(127012);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(127014);
        LiveAdminListActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException, recording
        // the trace exit before the throw.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(127014);
            throw illegalStateException;
        }
        // The target is cleared first so the check above catches a repeated call; each view field
        // is then nulled to release the layout.
        this.target = null;

        target.mRecyclerView = null;
        target.lytError = null;
        target.tvMessage2 = null;
        target.mRefreshView = null;
        target.mLoadingView = null;
        target.titleTv = null;
        target.mDeleteHintTv = null;
        target.mTvAdminCount = null;
        target.mLytAdminContent = null;

        // Listeners are removed from the kept views so those views no longer reach the activity.
        refreshClickView.setOnClickListener(null);
        refreshClickView = null;
        quitClickView.setOnClickListener(null);
        quitClickView = null;
        AppMethodBeat.o(127014);
    }
}
