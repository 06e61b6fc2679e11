/*
 * Connects a LobbyFragment to the views of its inflated layout and later detaches it. The
 * constructor looks up each required view in the given root view and stores it in the matching
 * fragment field. It also sends the refresh view's clicks to clickRefresh. unbind reverses this by
 * clearing every field and the click listener, and it may run only once per binding.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class LobbyFragment_ViewBinding implements Unbinder {
    private LobbyFragment fragment;
    private View noContentRefreshView;

    @UiThread
    public LobbyFragment_ViewBinding(LobbyFragment target, View source) {
        // Each AppMethodBeat.i call is paired with an AppMethodBeat.o that carries the same id on
        // every exit path, including the throwing one in unbind, so the trace sees matched entry
        // and exit.
        AppMethodBeat.i(149628);
        this.fragment = target;
        // Utils.findRequiredView throws IllegalStateException naming the field if the id is absent
        // from the layout, so a missing view fails here instead of as a later
        // NullPointerException.
        target.mLytError = Utils.findRequiredView(source, R.id.U8, "field 'mLytError'");
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRccList'", TypeRecyclerView.class);
        target.mStbGuideKtv = Utils.findRequiredViewAsType(source, R.id.Pe, "field 'mStbGuideKtv'", ViewStub.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.l9, "field 'lytLoading'", STLoadingView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.l7, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m7, "field 'mViewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.h8, "field 'mNoContentRefresh' and method 'clickRefresh'");
        target.mNoContentRefresh = view;
        // The view is also kept in the binding because unbind clears the fragment field before it
        // removes the listener.
        this.noContentRefreshView = view;
        // The debouncing listener drops taps that arrive before the previous click has been
        // processed, so a quick double tap calls clickRefresh once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149625);
                target.clickRefresh(v);
                AppMethodBeat.o(149625);
            }
        });
        target.mNetError = Utils.findRequiredView(source, R.id.qg, "field 'mNetError'");
        target.mEmptyContent = Utils.findRequiredView(source, R.id.sg, "field 'mEmptyContent'");
        target.mServerError = Utils.findRequiredView(source, R.id.tg, "field 'mServerError'");
        AppMethodBeat.o(149628);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(149630);
        LobbyFragment lobbyFragment = this.fragment;
        // A null fragment means unbind already ran; the binding cannot be reused, so a second call
        // throws.
        if (lobbyFragment != null) {
            this.fragment = null;
            lobbyFragment.mLytError = null;
            lobbyFragment.mRccList = null;
            lobbyFragment.mStbGuideKtv = null;
            lobbyFragment.lytLoading = null;
            lobbyFragment.mTabLayout = null;
            lobbyFragment.mViewPager = null;
            lobbyFragment.mNoContentRefresh = null;
            lobbyFragment.mNetError = null;
            lobbyFragment.mEmptyContent = null;
            lobbyFragment.mServerError = null;
            // Removing the listener breaks the link from the view back to the fragment through the
            // anonymous listener.
            this.noContentRefreshView.setOnClickListener(null);
            this.noContentRefreshView = null;
            AppMethodBeat.o(149630);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(149630);
        throw illegalStateException;
    }
}
