/*
 * Binds SortArtistFragment's view fields by resource ID and attaches a debounced click listener
 * that calls reConnect; unbind clears those fields and removes the listener. Each lookup uses
 * findRequiredView, so a missing view or wrong view type throws at bind time, naming the field or
 * method in the message.
 */
package com.lorrenia.quasato.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.view.quicksidebar.QuickSideBarTipsView;
import com.lorrenia.quasato.view.quicksidebar.QuickSideBarView;

public class SortArtistFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private SortArtistFragment target;

  /**
   * Kept so unbind can detach the click listener attached in the constructor.
   */
  private View reConnectView;

  @UiThread
  public SortArtistFragment_ViewBinding(final SortArtistFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chy, "field 'recyclerView'", XRecyclerView.class);
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.ccx, "field 'quickSideBarView'", QuickSideBarView.class);
    target.quickSideBarTipsView = Utils.findRequiredViewAsType(source, R.id.ccw, "field 'quickSideBarTipsView'", QuickSideBarTipsView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.bc0, "field 'emptyView'");
    target.contentView = Utils.findRequiredView(source, R.id.bbv, "field 'contentView'");
    view = Utils.findRequiredView(source, R.id.boe, "method 'reConnect'");
    reConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reConnect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortArtistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.quickSideBarView = null;
    target.quickSideBarTipsView = null;
    target.emptyView = null;
    target.contentView = null;

    reConnectView.setOnClickListener(null);
    reConnectView = null;
  }
}
