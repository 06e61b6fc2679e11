/*
 * Connects a LobbyFriendsFragment to eight views of its layout and detaches it again. The
 * constructor fills each bound field from the root view and sends clicks on the refresh view to
 * clickRefresh. unbind clears the same fields and removes that listener. ButterKnife.bind in the
 * fragment's onViewCreated creates the binding, and unbind may run only once.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.TextView;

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

public class LobbyFriendsFragment_ViewBinding implements Unbinder {
    private LobbyFriendsFragment fragment;
    private View noContentRefreshView;

    @UiThread
    public LobbyFriendsFragment_ViewBinding(LobbyFriendsFragment target, View source) {
        AppMethodBeat.i(149648);
        this.fragment = target;
        // findRequiredViewAsType also checks the view's class; it throws IllegalStateException
        // naming the field if the id is missing or the type is wrong.
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRccList'", TypeRecyclerView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.Ta, "field 'mNestedScrollView'", NestedScrollView.class);
        target.lytLoading = Utils.findRequiredViewAsType(source, R.id.l9, "field 'lytLoading'", STLoadingView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.U8, "field 'mLytError'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xd, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.h8, "field 'mNoContentRefresh' and method 'clickRefresh'");
        target.mNoContentRefresh = view;
        // Held separately because unbind clears the fragment's copy before detaching the listener.
        this.noContentRefreshView = view;
        // Debounced, so rapid repeated taps on the refresh view trigger one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(149640);
                target.clickRefresh(v);
                AppMethodBeat.o(149640);
            }
        });
        // Bound as a TextView because showRoomEmpty sets its text.
        target.mNoContentTip = Utils.findRequiredViewAsType(source, R.id.sg, "field 'mNoContentTip'", TextView.class);
        target.mNetError = Utils.findRequiredView(source, R.id.qg, "field 'mNetError'");
        AppMethodBeat.o(149648);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(149656);
        LobbyFriendsFragment lobbyFriendsFragment = this.fragment;
        // A cleared fragment reference marks a finished unbind, so a second call throws
        // IllegalStateException.
        if (lobbyFriendsFragment != null) {
            this.fragment = null;
            lobbyFriendsFragment.mRccList = null;
            lobbyFriendsFragment.mNestedScrollView = null;
            lobbyFriendsFragment.lytLoading = null;
            lobbyFriendsFragment.mLytError = null;
            lobbyFriendsFragment.mRefreshLayout = null;
            lobbyFriendsFragment.mNoContentRefresh = null;
            lobbyFriendsFragment.mNoContentTip = null;
            lobbyFriendsFragment.mNetError = null;
            // Detaching the listener drops the view's reference back to the fragment through the
            // anonymous listener.
            this.noContentRefreshView.setOnClickListener(null);
            this.noContentRefreshView = null;
            AppMethodBeat.o(149656);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(149656);
        throw illegalStateException;
    }
}
