/*
 * Wires a LobbyCollabFragment to its layout. The constructor looks up seven required views and
 * assigns them to the fragment's fields. It also attaches a debouncing click listener that calls
 * clickRefresh. unbind clears those fields and the listener and may run only once. Each method is
 * wrapped in paired AppMethodBeat.i and o calls with matching ids.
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

public class LobbyCollabFragment_ViewBinding implements Unbinder {
    private LobbyCollabFragment target;

    /**
     * Kept so that unbind can remove the click listener it attached.
     */
    private View clickRefreshView;

    @UiThread
    public LobbyCollabFragment_ViewBinding(final LobbyCollabFragment fragment, View source) {
        AppMethodBeat.i(149597);
        target = fragment;
        // findRequiredViewAsType fails when an id is missing or its view has the wrong type. The
        // string names the field for that error.
        fragment.mRccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRccList'", TypeRecyclerView.class);
        fragment.lytLoading = Utils.findRequiredViewAsType(source, R.id.l9, "field 'lytLoading'", STLoadingView.class);
        fragment.mLytError = Utils.findRequiredView(source, R.id.U8, "field 'mLytError'");
        fragment.mNetError = Utils.findRequiredView(source, R.id.qg, "field 'mNetError'");
        fragment.mEmptyContent = Utils.findRequiredView(source, R.id.sg, "field 'mEmptyContent'");
        fragment.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.Ta, "field 'mNestedScrollView'", NestedScrollView.class);
        fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xd, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        this.clickRefreshView = Utils.findRequiredView(source, R.id.h8, "method 'clickRefresh'");
        this.clickRefreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                AppMethodBeat.i(149594);
                fragment.clickRefresh(view);
                AppMethodBeat.o(149594);
            }
        });
        AppMethodBeat.o(149597);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(149599);
        LobbyCollabFragment fragment = this.target;
        // A second unbind throws. The closing o call is made first so the tracing pair stays
        // balanced.
        if (fragment == null) {
            IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(149599);
            throw ex;
        }
        this.target = null;
        fragment.mRccList = null;
        fragment.lytLoading = null;
        fragment.mLytError = null;
        fragment.mNetError = null;
        fragment.mEmptyContent = null;
        fragment.mNestedScrollView = null;
        fragment.mRefreshLayout = null;
        // Removing the listener stops later clicks from reaching a fragment whose views are now
        // null.
        this.clickRefreshView.setOnClickListener(null);
        this.clickRefreshView = null;
        AppMethodBeat.o(149599);
    }
}
