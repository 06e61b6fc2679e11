/*
 * Connects the fragment's annotated view fields to views in its inflated layout, and sends
 * debounced clicks on the retry view to clickRefresh. unbind reverses this by clearing the fields
 * and the click listener.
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

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class LobbyQueueFragment_ViewBinding implements Unbinder {
    private LobbyQueueFragment target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View refreshView;

    @UiThread
    public LobbyQueueFragment_ViewBinding(final LobbyQueueFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, naming the field in the message.
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRccList'", TypeRecyclerView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.l9, "field 'lytLoading'", STLoadingView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.U8, "field 'mLytError'");
        target.mNetError = Utils.findRequiredView(source, R.id.qg, "field 'mNetError'");
        target.mEmptyContent = Utils.findRequiredView(source, R.id.sg, "field 'mEmptyContent'");
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.Ta, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xd, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.h8, "method 'clickRefresh'");
        refreshView = view;
        // Debouncing drops rapid repeat clicks, so a double tap does not start two reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRefresh(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LobbyQueueFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRccList = null;
        target.lytLoading = null;
        target.mLytError = null;
        target.mNetError = null;
        target.mEmptyContent = null;
        target.mNestedScrollView = null;
        target.mRefreshLayout = null;

        // Removing the listener stops the view from keeping the fragment reachable after
        // unbinding.
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
