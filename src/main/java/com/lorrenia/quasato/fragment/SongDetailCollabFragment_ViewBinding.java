/*
 * Binds SongDetailCollabFragment's annotated fields to views found in the inflated layout, and
 * wires the refresh row's click to reConnect. The constructor fills every field and reads the
 * dimension; unbind nulls the same fields, removes the click listener and may be called only once.
 * The constructor, the click handler and unbind are each bracketed by AppMethodBeat.i and o calls
 * with matching ids.
 */
package com.lorrenia.quasato.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class SongDetailCollabFragment_ViewBinding implements Unbinder {
  private SongDetailCollabFragment target;

  private View refreshView;

  /**
   * Each findRequired call throws, naming the field, if the id is missing or of the wrong type, so
   * the bound fields are non-null once this constructor returns.
   */
  @UiThread
  public SongDetailCollabFragment_ViewBinding(final SongDetailCollabFragment target,
      View source) {
    AppMethodBeat.i(60006);
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ac7, "field 'recyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.bc0, "field 'emptyView'");
    target.ivStarIcon = Utils.findRequiredViewAsType(source, R.id.b8n, "field 'ivStarIcon'", ImageView.class);
    target.tvMessage1 = Utils.findRequiredViewAsType(source, R.id.dli, "field 'tvMessage1'", TextView.class);
    target.tvMessage2 = Utils.findRequiredViewAsType(source, R.id.dlj, "field 'tvMessage2'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.dqb, "field 'tvRefresh'", TextView.class);
    // The refresh row is both a field and a click target, so it is also kept in refreshView for
    // unbind to clear its listener.
    view = Utils.findRequiredView(source, R.id.boe, "field 'layoutRefresh' and method 'reConnect'");
    target.layoutRefresh = view;
    refreshView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap triggers
    // one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(60001);
        target.reConnect();
        AppMethodBeat.o(60001);
      }
    });
    target.layoutNoDataContent = Utils.findRequiredView(source, R.id.bod, "field 'layoutNoDataContent'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.wl, "field 'nestedScrollView'", NestedScrollView.class);
    target.layoutContainerEmpty = Utils.findRequiredViewAsType(source, R.id.bbu, "field 'layoutContainerEmpty'", FrameLayout.class);
    // Read as whole pixels from the dimension resource.
    target.margin100 = source.getContext().getResources().getDimensionPixelSize(R.dimen.nn);
    AppMethodBeat.o(60006);
  }

  /**
   * A second call finds target null and throws; the closing o call is made before throwing so the
   * bracket stays balanced.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(60011);
    SongDetailCollabFragment target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(60011);
      throw illegalStateException;
    }
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.ivStarIcon = null;
    target.tvMessage1 = null;
    target.tvMessage2 = null;
    target.tvRefresh = null;
    target.layoutRefresh = null;
    target.layoutNoDataContent = null;
    target.nestedScrollView = null;
    target.layoutContainerEmpty = null;

    // Removing the listener stops the view from holding the fragment through its click handler.
    refreshView.setOnClickListener(null);
    refreshView = null;

    AppMethodBeat.o(60011);
  }
}
