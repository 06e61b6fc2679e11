/*
 * Connects SearchSongFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields, wires two click targets to reConnect and
 * goFeedBack, and reads the section-header height in pixels. unbind undoes this by clearing the
 * fields and listeners, and it may run only once. Each method is bracketed by AppMethodBeat.i and
 * AppMethodBeat.o calls with matching ids.
 */
package com.lorrenia.quasato.search.fragment;

import android.content.Context;
import android.content.res.Resources;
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

public class SearchSongFragment_ViewBinding implements Unbinder {
  private SearchSongFragment target;

  private View reConnectView;

  private View goFeedBackView;

  @UiThread
  public SearchSongFragment_ViewBinding(final SearchSongFragment target, View source) {
    AppMethodBeat.i(56911);
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout; the description string names the
    // field or method in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.bff, "field 'listView'", XRecyclerView.class);
    target.resultEmptyView = Utils.findRequiredView(source, R.id.cty, "field 'resultEmptyView'");
    target.progressBar = Utils.findRequiredView(source, R.id.c88, "field 'progressBar'");
    target.layoutEmpty = Utils.findRequiredView(source, R.id.bss, "field 'layoutEmpty'");
    target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.dli, "field 'tvMessage1'", TextView.class);
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.dlj, "field 'tvMessage2'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dlh, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.boe, "method 'reConnect'");
    reConnectView = view;
    // The debouncing listener drops a click that comes too soon after another, so one double tap
    // does not trigger reConnect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(56909);
        target.reConnect();
        AppMethodBeat.o(56909);
      }
    });
    view = Utils.findRequiredView(source, R.id.dgd, "method 'goFeedBack'");
    goFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(56908);
        target.goFeedBack();
        AppMethodBeat.o(56908);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels for the section-header height.
    target.mSectionHeaderHeight =res.getDimensionPixelSize(R.dimen.mg);
    AppMethodBeat.o(56911);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(56916);
    SearchSongFragment target = this.target;
    // A second unbind finds target already null and throws; AppMethodBeat.o is called before the
    // throw so the pair still closes.
    if (target == null) {
      IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(56916);
      throw ex;
    }
    this.target = null;

    target.listView = null;
    target.resultEmptyView = null;
    target.progressBar = null;
    target.layoutEmpty = null;
    target.tvMessage1 = null;
    target.tvMessage2 = null;
    target.tvName = null;
    target.tvMessage = null;

    // Clearing the listeners stops the views from keeping the fragment reachable through the click
    // callbacks.
    reConnectView.setOnClickListener(null);
    reConnectView = null;
    goFeedBackView.setOnClickListener(null);
    goFeedBackView = null;
    AppMethodBeat.o(56916);
  }
}
