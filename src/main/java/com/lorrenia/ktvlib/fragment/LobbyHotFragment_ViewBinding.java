/*
 * Connects LobbyHotFragment's view fields and its retry click to an inflated layout. The
 * constructor looks up each view by id in the source view and assigns it, and unbind clears them
 * all. Each required lookup throws if the id is missing. The retry view gets a debouncing listener
 * that calls clickRefresh. AppMethodBeat i and o calls bracket each method body.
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

public class LobbyHotFragment_ViewBinding implements Unbinder {
    private LobbyHotFragment target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View clickRefreshView;
    @UiThread
    public LobbyHotFragment_ViewBinding(LobbyHotFragment target, View source) {
        AppMethodBeat.i(149671);
        this.target = target;

        target.mRccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRccList'", TypeRecyclerView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.l9, "field 'lytLoading'", STLoadingView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.U8, "field 'mLytError'");
        target.mNetError = Utils.findRequiredView(source, R.id.qg, "field 'mNetError'");
        target.mEmptyContent = Utils.findRequiredView(source, R.id.sg, "field 'mEmptyContent'");
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.Ta, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xd, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.h8, "method 'clickRefresh'");
        clickRefreshView = view;
        // Debouncing drops clicks that arrive in quick succession, so one tap starts one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(149663);
                target.clickRefresh(clickedView);
                AppMethodBeat.o(149663);
            }
        });
        AppMethodBeat.o(149671);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(149679);
        LobbyHotFragment target = this.target;
        // A second unbind throws; the exit marker is recorded before the throw so each i call has
        // its matching o.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(149679);
            throw exception;
        } else {
            this.target = null;
            target.mRccList = null;
            target.lytLoading = null;
            target.mLytError = null;
            target.mNetError = null;
            target.mEmptyContent = null;
            target.mNestedScrollView = null;
            target.mRefreshLayout = null;
            // Removing the listener stops the view from holding a reference back to the fragment.
            this.clickRefreshView.setOnClickListener(null);
            this.clickRefreshView = null;
            AppMethodBeat.o(149679);
        }
    }
}
