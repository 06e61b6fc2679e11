/*
 * Binds a layout whose root is a RelativeLayout and exposes that root a second time through the
 * rlDraftsDetail field. The inflate overloads create the tree and pass its root to bind, which
 * does no child lookups.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ActivityDraftsDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through it apply to the root returned
   * by getRoot.
   */
  @NonNull
  public final RelativeLayout rlDraftsDetail;

  private ActivityDraftsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlDraftsDetail) {
    this.rootView = rootView;
    this.rlDraftsDetail = rlDraftsDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDraftsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDraftsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDraftsDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the rlDraftsDetail view, so no findViewById call is made and no
    // missing-view error can occur.
    RelativeLayout rlDraftsDetail = (RelativeLayout) rootView;

    return new ActivityDraftsDetailBinding((RelativeLayout) rootView, rlDraftsDetail);
  }
}
