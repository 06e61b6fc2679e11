/*
 * Connects SearchPeopleFragment's annotated view fields and click methods to the views of an
 * inflated layout, and later undoes the connection. The constructor looks up each view by id
 * through Utils.findRequiredView, which throws when a view is missing. It then attaches debounced
 * click listeners that call reConnect and goFeedBack. unbind nulls the fields and removes both
 * listeners, and a second call throws. Matching AppMethodBeat.i/o calls bracket each method body.
 */
package com.lorrenia.quasato.search.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class SearchPeopleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; becoming null marks the bindings as cleared.
   */
  private SearchPeopleFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View reConnectView;

  private View goFeedBackView;

  @UiThread
  public SearchPeopleFragment_ViewBinding(final SearchPeopleFragment target, View source) {
    this.target = target;
    AppMethodBeat.i(56922);

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.bff, "field 'listView'", XRecyclerView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.c88, "field 'progressBar'");
    target.resultEmptyView = Utils.findRequiredView(source, R.id.cty, "field 'resultEmptyView'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dlh, "field 'tvMessage'", TextView.class);
    target.layoutEmpty = Utils.findRequiredView(source, R.id.bss, "field 'layoutEmpty'");
    target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.dli, "field 'tvMessage1'", TextView.class);
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.dlj, "field 'tvMessage2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.boe, "method 'reConnect'");
    reConnectView = view;
    // The debouncing listener keeps rapid repeated taps from calling reConnect several times in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(56919);
        target.reConnect();
        AppMethodBeat.o(56919);
      }
    });
    view = Utils.findRequiredView(source, R.id.dgd, "method 'goFeedBack'");
    goFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(56921);
        target.goFeedBack();
        AppMethodBeat.o(56921);
      }
    });
    AppMethodBeat.o(56922);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(56923);

    // The target is copied and then nulled before the fields are cleared, so a repeated unbind
    // hits the null check above.
    SearchPeopleFragment target = this.target;
    if (target == null) {
      IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
      // The trace bracket is closed before the throw so the i/o calls stay paired.
      AppMethodBeat.o(56923);
      throw ex;
    }
    this.target = null;

    target.listView = null;
    target.progressBar = null;
    target.resultEmptyView = null;
    target.tvName = null;
    target.tvMessage = null;
    target.layoutEmpty = null;
    target.tvMessage1 = null;
    target.tvMessage2 = null;

    // Removing the listeners stops the views from holding on to the fragment.
    reConnectView.setOnClickListener(null);
    reConnectView = null;
    goFeedBackView.setOnClickListener(null);
    goFeedBackView = null;

    AppMethodBeat.o(56923);
  }
}
