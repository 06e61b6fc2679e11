/*
 * Connects the fragment's annotated view fields to the views in its inflated layout and wires the
 * retry view's click to clickRefresh. Each lookup is required, so a missing view fails at bind
 * time. unbind clears every field and the listener and may run only once. Both the constructor and
 * unbind are bracketed by AppMethodBeat enter and exit calls.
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

public class LobbyRoomListFragment_ViewBinding implements Unbinder {
  private LobbyRoomListFragment target;

  /**
   * Kept so that unbind can remove the click listener from the view itself after the target's
   * field has been cleared.
   */
  private View noContentRefreshView;

  @UiThread
  public LobbyRoomListFragment_ViewBinding(LobbyRoomListFragment target, View source) {
    AppMethodBeat.i(149791);
    this.target = target;

    target.mRccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRccList'", TypeRecyclerView.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.l9, "field 'lytLoading'", STLoadingView.class);
    target.mLytError = Utils.findRequiredView(source, R.id.U8, "field 'mLytError'");
    target.mNetError = Utils.findRequiredView(source, R.id.qg, "field 'mNetError'");
    target.mEmptyContent = Utils.findRequiredView(source, R.id.sg, "field 'mEmptyContent'");
    target.mServerError = Utils.findRequiredView(source, R.id.tg, "field 'mServerError'");
    View view;
    view = Utils.findRequiredView(source, R.id.h8, "field 'mNoContentRefresh' and method 'clickRefresh'");
    target.mNoContentRefresh = view;
    noContentRefreshView = view;
    // The debouncing listener drops rapid repeat taps before they reach clickRefresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(149785);
        target.clickRefresh(v);
        AppMethodBeat.o(149785);
      }
    });
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.Ta, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xd, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    AppMethodBeat.o(149791);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(149795);
    LobbyRoomListFragment target = this.target;
    // A second unbind finds target already null and throws; the exit call runs before the throw so
    // the enter/exit pair stays matched.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(149795);
      throw exception;
    }
    this.target = null;

    target.mRccList = null;
    target.lytLoading = null;
    target.mLytError = null;
    target.mNetError = null;
    target.mEmptyContent = null;
    target.mServerError = null;
    target.mNoContentRefresh = null;
    target.mNestedScrollView = null;
    target.mRefreshLayout = null;

    noContentRefreshView.setOnClickListener(null);
    noContentRefreshView = null;

    AppMethodBeat.o(149795);
  }
}
