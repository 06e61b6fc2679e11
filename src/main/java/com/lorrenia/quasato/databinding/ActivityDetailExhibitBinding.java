/*
 * Wraps a layout whose root is a FrameLayout and exposes no child views, so the binding holds only
 * that root.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ActivityDetailExhibitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityDetailExhibitBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailExhibitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailExhibitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation so that the returned view is the FrameLayout
    // itself, which bind casts.
    View root = inflater.inflate(R.layout.b2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailExhibitBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only place a null root is reported;
    // the cast below throws ClassCastException for a view that is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityDetailExhibitBinding((FrameLayout) rootView);
  }
}
