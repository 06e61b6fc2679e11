/*
 * Binds MultiGuestFragment's view fields to views found by id in the inflated layout, wires the
 * retry button to clickRefresh, and releases them all in unbind. Each lookup is required, so a
 * missing view fails at bind time with the field name in the message. AppMethodBeat.i and .o,
 * called with the same argument, bracket each method and the click body.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class MultiGuestFragment_ViewBinding implements Unbinder {
    private MultiGuestFragment target;
    /**
     * Kept so that unbind can detach the click listener installed here.
     */
    private View refreshView;

    @UiThread
    public MultiGuestFragment_ViewBinding(final MultiGuestFragment target, View source) {
        AppMethodBeat.i(149830);
        this.target = target;
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRccList'", TypeRecyclerView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.l9, "field 'lytLoading'", STLoadingView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.U8, "field 'mLytError'");
        target.mNetError = Utils.findRequiredView(source, R.id.qg, "field 'mNetError'");
        target.mEmptyContent = Utils.findRequiredView(source, R.id.sg, "field 'mEmptyContent'");
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.Ta, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xd, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.h8, "method 'clickRefresh'");
        this.refreshView = view;
        // The debouncing listener ignores repeated clicks that arrive before it re-arms, so rapid
        // taps do not start several reloads at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(149831);
                target.clickRefresh(p0);
                AppMethodBeat.o(149831);
            }
        });
        AppMethodBeat.o(149830);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(149834);
        MultiGuestFragment target = this.target;
        // unbind may run only once: the first call clears every bound field and the listener, and
        // a second call finds target null and throws.
        if (target != null) {
            this.target = null;
            target.mRccList = null;
            target.lytLoading = null;
            target.mLytError = null;
            target.mNetError = null;
            target.mEmptyContent = null;
            target.mNestedScrollView = null;
            target.mRefreshLayout = null;
            this.refreshView.setOnClickListener(null);
            this.refreshView = null;
            AppMethodBeat.o(149834);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        // The trace exit is recorded before the throw, so the i and o pair stays balanced.
        AppMethodBeat.o(149834);
        throw illegalStateException;
    }
}
