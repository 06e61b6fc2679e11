/*
 * Binds the fragment's three view fields from its inflated layout and clears them again on unbind.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class LobbyUserListFragment_ViewBinding implements Unbinder {
  private LobbyUserListFragment target;

  @UiThread
  public LobbyUserListFragment_ViewBinding(LobbyUserListFragment target, View source) {
    // Each method brackets its body with AppMethodBeat.i and AppMethodBeat.o using the same id,
    // and unbind also calls .o before throwing.
    AppMethodBeat.i(149813);
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has the wrong type, naming the field
    // in its message.
    target.mRccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRccList'", TypeRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xd, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.s1, "field 'contentContainer'", ContentContainer.class);
    AppMethodBeat.o(149813);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(149817);
    LobbyUserListFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(149817);
      throw localIllegalStateException;
    }
    this.target = null;

    target.mRccList = null;
    target.mRefreshLayout = null;
    target.contentContainer = null;
    AppMethodBeat.o(149817);
  }
}
