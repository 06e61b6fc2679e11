/*
 * Connects BuildRoomLevelFragment's six view fields to the inflated layout and clears them again.
 * The constructor looks up each required view by id and, except for lytError, checks it against
 * the field's type. unbind nulls all six fields and may run only once. No click listeners are set
 * here; the fragment wires its own clicks in onViewCreated.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class BuildRoomLevelFragment_ViewBinding implements Unbinder {
  private BuildRoomLevelFragment target;

  @UiThread
  public BuildRoomLevelFragment_ViewBinding(BuildRoomLevelFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing or the view has the
    // wrong type.
    target.mImgBackward = Utils.findRequiredViewAsType(source, R.id.L, "field 'mImgBackward'", ImageView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.ge, "field 'mImgSearch'", ImageView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.jf, "field 'mTxtTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ud, "field 'mRecyclerView'", XRecyclerView.class);
    target.lytLoading = Utils.findRequiredViewAsType(source, R.id.l9, "field 'lytLoading'", STLoadingView.class);
    // lytError is a plain View, so only its presence is checked, not its type.
    target.lytError = Utils.findRequiredView(source, R.id.U8, "field 'lytError'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildRoomLevelFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBackward = null;
    target.mImgSearch = null;
    target.mTxtTitle = null;
    target.mRecyclerView = null;
    target.lytLoading = null;
    target.lytError = null;

  }
}
