/*
 * Wires the history row's name TextView into SearchHistoryAdapter.HistoryViewHolder by id and
 * clears it on unbind. Unbind can succeed only once, because a second call finds the target
 * cleared and throws.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SearchHistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.HistoryViewHolder target;

  @UiThread
  public SearchHistoryAdapter$HistoryViewHolder_ViewBinding(SearchHistoryAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The exit marker is also called before the throw, keeping entry and exit paired under one id.
    AppMethodBeat.i(57070);
    SearchHistoryAdapter.HistoryViewHolder target = this.target;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(57070);
      throw localIllegalStateException;
    } else {
      this.target = null;

      target.mTvName = null;

      AppMethodBeat.o(57070);
    }
  }
}
