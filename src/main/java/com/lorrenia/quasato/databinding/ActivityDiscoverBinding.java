/*
 * Wraps a layout whose root is a LinearLayout and exposes no child views, so inflating and binding
 * just produce a holder for that root.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ActivityDiscoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityDiscoverBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b4, parent, false);
    // parent must be non-null here; passing attachToParent true with no parent throws when addView
    // is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscoverBinding bind(@NonNull View rootView) {
    // Only null is rejected here; a root that is not a LinearLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityDiscoverBinding((LinearLayout) rootView);
  }
}
