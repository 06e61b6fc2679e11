/*
 * Connects a RoomsFragment to its inflated view. The constructor fills ten view fields and
 * attaches debounced click handlers that forward to clickBack, clickSearch and clickRefresh;
 * unbind reverses both. Every lookup is required, so a layout lacking any of the ids fails during
 * construction.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class RoomsFragment_ViewBinding implements Unbinder {
  private RoomsFragment target;

  /**
   * This is held only so that unbind can remove the click listener, and the same is true of
   * searchView and refreshView.
   */
  private View backwardView;

  private View searchView;

  private View refreshView;

  @UiThread
  public RoomsFragment_ViewBinding(final RoomsFragment target, View source) {
    AppMethodBeat.i(150502);
    this.target = target;

    View view;
    // One view serves as both the mImgBackward field and the back-click source, so it is looked up
    // once and cast afterwards.
    view = Utils.findRequiredView(source, R.id.L, "field 'mImgBackward' and method 'clickBack'");
    target.mImgBackward = Utils.castView(view, R.id.L, "field 'mImgBackward'",
        ImageView.class);
    backwardView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself
    // through a posted runnable, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(150494);
        // The clicked view is passed through to the fragment's handler.
        target.clickBack(p0);
        AppMethodBeat.o(150494);
      }
    });
    view = Utils.findRequiredView(source, R.id.ge, "field 'mImgSearch' and method 'clickSearch'");
    target.mImgSearch = Utils.castView(view, R.id.ge, "field 'mImgSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(150497);
        target.clickSearch(p0);
        AppMethodBeat.o(150497);
      }
    });
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.jf, "field 'mTxtTitle'", TextView.class);
    // mLytContent, mLytOwners and mTabContainer are bound as plain View, so no type check is made
    // for them.
    target.mLytContent = Utils.findRequiredView(source, R.id.N8, "field 'mLytContent'");
    target.mLytOwners = Utils.findRequiredView(source, R.id.q9, "field 'mLytOwners'");
    target.mRccOwners = Utils.findRequiredViewAsType(source, R.id.gd, "field 'mRccOwners'", TypeRecyclerView.class);
    target.mVtbPager = Utils.findRequiredViewAsType(source, R.id.Wj, "field 'mVtbPager'", SlidingTabLayout.class);
    target.mVpgPager = Utils.findRequiredViewAsType(source, R.id.Uj, "field 'mVpgPager'", ViewPager.class);
    target.mTabContainer = Utils.findRequiredView(source, R.id.bf, "field 'mTabContainer'");
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.s1, "field 'contentContainer'", ContentContainer.class);
    // The refresh view gets only a click binding and no fragment field, so this class holds the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.h8, "method 'clickRefresh'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(150500);
        // Unlike the other two handlers, clickRefresh takes no argument.
        target.clickRefresh();
        AppMethodBeat.o(150500);
      }
    });
    AppMethodBeat.o(150502);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(150505);
    RoomsFragment target = this.target;
    // Calling unbind twice throws. The trace end marker is emitted first so that it stays paired
    // with the begin marker.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(150505);
      throw localIllegalStateException;
    }
    this.target = null;

    target.mImgBackward = null;
    target.mImgSearch = null;
    target.mTxtTitle = null;
    target.mLytContent = null;
    target.mLytOwners = null;
    target.mRccOwners = null;
    target.mVtbPager = null;
    target.mVpgPager = null;
    target.mTabContainer = null;
    target.contentContainer = null;

    // Detaching the listeners stops a late click from calling into a fragment whose view fields
    // are already null.
    backwardView.setOnClickListener(null);
    backwardView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    AppMethodBeat.o(150505);
  }
}
