/*
 * Binds SearchArtistsFragment's annotated fields to views of an inflated layout and undoes that on
 * unbind. The constructor looks up each required view, failing if one is missing or of the wrong
 * type. It wires the two click handlers through debouncing listeners and reads two dimension
 * resources as pixel sizes. unbind nulls the target's view fields and removes the click listeners;
 * a second call throws because the target reference is already cleared.
 */
package com.lorrenia.quasato.search.fragment;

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

public class SearchArtistsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SearchArtistsFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View reConnectView;
  private View feedBackView;

  @UiThread
  public SearchArtistsFragment_ViewBinding(SearchArtistsFragment target, View source) {
    AppMethodBeat.i(56897);
    this.target = target;

    // Required lookups throw when the id is absent or, for the typed lookups, when the view has
    // another class; the quoted text names the field or method in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.bff, "field 'listView'", XRecyclerView.class);
    target.resultEmptyView = Utils.findRequiredView(source, R.id.cty, "field 'resultEmptyView'");
    target.progressBar = Utils.findRequiredView(source, R.id.c88, "field 'progressBar'");
    target.layoutEmpty = Utils.findRequiredView(source, R.id.bss, "field 'layoutEmpty'");
    target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.dli, "field 'tvMessage1'", TextView.class);
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.dlj, "field 'tvMessage2'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dlh, "field 'tvMessage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.boe, "method 'reConnect'");
    reConnectView = view;
    // The debouncing listener ignores clicks that arrive together, so rapid taps do not trigger
    // the retry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(56871);
        target.reConnect();
        AppMethodBeat.o(56871);
      }
    });
    view = Utils.findRequiredView(source, R.id.dgd, "method 'goFeedBack'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(56883);
        target.goFeedBack();
        AppMethodBeat.o(56883);
      }
    });
    // Dimensions are converted to whole pixels using the bound view's context.
    Resources res = source.getContext().getResources();
    target.mNoContentHeight = res.getDimensionPixelSize(R.dimen.kf);
    target.mSectionHeaderHeight = res.getDimensionPixelSize(R.dimen.mg);
    AppMethodBeat.o(56897);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(56902);
    SearchArtistsFragment target = this.target;
    // The guard makes a second unbind fail instead of touching cleared fields, and still records
    // the trace exit before throwing.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(56902);
      throw illegalStateException;
    }
    // Cleared before the fields so that any later call trips the guard.
    this.target = null;

    target.listView = null;
    target.resultEmptyView = null;
    target.progressBar = null;
    target.layoutEmpty = null;
    target.tvMessage1 = null;
    target.tvMessage2 = null;
    target.tvName = null;
    target.tvMessage = null;

    // Listeners are removed so these views no longer hold a reference to the fragment.
    reConnectView.setOnClickListener(null);
    reConnectView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    AppMethodBeat.o(56902);
  }
}
