/*
 * Connects the activity to its layout. Each field view is looked up by id and stored on the
 * activity, and the back and retry views get debounced click listeners that call back() and
 * noNetRefresh(). unbind() detaches the listeners and clears every stored reference.
 */
package com.lorrenia.quasato.connect.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;

public class ThirdPartyActivity_ViewBinding implements Unbinder {
  private ThirdPartyActivity target;

  private View backButtonView;
  private View noNetRefreshView;

  @UiThread public ThirdPartyActivity_ViewBinding(ThirdPartyActivity target) {
    // Uses the window's decor view as the root in which all ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public ThirdPartyActivity_ViewBinding(final ThirdPartyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these views fails at bind time.
    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.xg, "field 'mRecyclerView'",
          RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.d83, "field 'mTvTitle'",
        TextView.class);
    target.mImgSearch =
        Utils.findRequiredViewAsType(source, R.id.ctu, "field 'mImgSearch'",
          ImageView.class);
    target.mLayoutNoNetwork =
        Utils.findRequiredViewAsType(source, R.id.bss, "field 'mLayoutNoNetwork'",
          FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ik, "method 'back'");
    // Kept so unbind() can remove the listener later.
    backButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call finish()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.boe, "method 'noNetRefresh'");
    noNetRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.noNetRefresh();
      }
    });
  }

  @CallSuper @Override public void unbind() {
    ThirdPartyActivity target = this.target;
    // Clearing target first makes a second unbind() call fail here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTitle = null;
    target.mImgSearch = null;
    target.mLayoutNoNetwork = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    noNetRefreshView.setOnClickListener(null);
    noNetRefreshView = null;
  }
}
