/*
 * Connects BuildMemberFragment's view fields to the inflated layout and later clears them. The
 * constructor looks up each required view by id, checks its type and stores it in the matching
 * field. It also puts a debounced click listener on the mImgBackward view that calls onClickBack.
 * unbind nulls every field and removes that listener, and it may run only once.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class BuildMemberFragment_ViewBinding implements Unbinder {
  private BuildMemberFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View backClickView;

  @UiThread
  public BuildMemberFragment_ViewBinding(BuildMemberFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, and
    // castView fails if the view is not an ImageView; the found view is then reused for the click
    // listener.
    target.mImgBackward = Utils.castView(view = Utils.findRequiredView(source, R.id.L, "field 'mImgBackward' and method 'onClickBack'"), R.id.L, "field 'mImgBackward'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so several quick taps give a single
    // onClickBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.ge, "field 'mImgSearch'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.jf, "field 'mTxtTitle'", TextView.class);
    target.mRccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRccList'", TypeRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.F7, "field 'emptyView'");
    target.llNodataRefresh = Utils.findRequiredView(source, R.id.h8, "field 'llNodataRefresh'");
    target.tvmessage2 = Utils.findRequiredViewAsType(source, R.id.rg, "field 'tvmessage2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {

    BuildMemberFragment target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBackward = null;
    target.mImgSearch = null;
    target.mTxtTitle = null;
    target.mRccList = null;
    target.emptyView = null;
    target.llNodataRefresh = null;
    target.tvmessage2 = null;

    // Removing the listener lets the view no longer call back into the fragment after unbinding.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
