/*
 * Connects SearchTopicFragment's annotated view fields and click handlers to the views of an
 * inflated layout, and undoes this in unbind. The constructor looks up each required view by id
 * and fails with the quoted field or method name if a view is missing. It also attaches debouncing
 * click listeners that call reConnect and goFeedBack. Every body is wrapped in AppMethodBeat.i and
 * o calls with a fixed number. unbind can succeed once; a second call throws.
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

public class SearchTopicFragment_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which marks the binding as cleared.
   */
  private SearchTopicFragment target;

  /**
   * Kept so that unbind can remove the click listeners it set.
   */
  private View reConnectView;

  private View goFeedBackView;

  @UiThread
  public SearchTopicFragment_ViewBinding(final SearchTopicFragment target, View source) {
    AppMethodBeat.i(56939);
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.bff, "field 'listView'", XRecyclerView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.c88, "field 'progressBar'");
    target.resultEmptyView = Utils.findRequiredView(source, R.id.cty, "field 'resultEmptyView'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.dlh, "field 'tvMessage'", TextView.class);
    target.layoutEmpty = Utils.findRequiredView(source, R.id.bss, "field 'layoutEmpty'");
    target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.dli, "field 'tvMessage1'", TextView.class);
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.dlj, "field 'tvMessage2'", TextView.class);
    reConnectView = Utils.findRequiredView(source, R.id.boe, "method 'reConnect'");
    // The debouncing listener filters out rapid repeat clicks before calling reConnect.
    reConnectView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(56936);
        target.reConnect();
        AppMethodBeat.o(56936);
      }
    });
    goFeedBackView = Utils.findRequiredView(source, R.id.dgd, "method 'goFeedBack'");
    goFeedBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(56938);
        target.goFeedBack();
        AppMethodBeat.o(56938);
      }
    });
    AppMethodBeat.o(56939);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(56942);
    SearchTopicFragment target = this.target;
    // The o call runs before the throw, so the i and o calls stay paired even on this path.
    if (target == null) {
      AppMethodBeat.o(56942);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Every bound field is reset, so the fragment's null checks see that its views are gone.
    target.listView = null;
    target.progressBar = null;
    target.resultEmptyView = null;
    target.tvName = null;
    target.tvMessage = null;
    target.layoutEmpty = null;
    target.tvMessage1 = null;
    target.tvMessage2 = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    reConnectView.setOnClickListener(null);
    reConnectView = null;
    goFeedBackView.setOnClickListener(null);
    goFeedBackView = null;

    AppMethodBeat.o(56942);
  }
}
