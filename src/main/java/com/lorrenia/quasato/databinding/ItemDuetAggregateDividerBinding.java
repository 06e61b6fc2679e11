/*
 * Wraps item_duet_aggregate_divider, whose only bound view is its FrameLayout root, so bind does
 * no child lookups and just checks and casts the root.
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

/**
 * View binding for {@code layout/item_duet_aggregate_divider.xml}.
 */
public final class ItemDuetAggregateDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemDuetAggregateDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuetAggregateDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuetAggregateDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attachToParent of true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_duet_aggregate_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuetAggregateDividerBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only guard: a null root fails here with the
    // message rootView rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemDuetAggregateDividerBinding((FrameLayout) rootView);
  }
}
