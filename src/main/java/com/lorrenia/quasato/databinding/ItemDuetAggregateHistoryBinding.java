/*
 * Binds item_duet_aggregate_history: a FrameLayout root holding a required ImageView and TextView,
 * reached through final fields. Both inflate overloads end in bind, which finds the ImageView,
 * then the TextView, and builds the binding only if both exist.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

/**
 * View binding for {@code layout/item_duet_aggregate_history.xml}.
 */
public final class ItemDuetAggregateHistoryBinding implements ViewBinding {
  /**
   * Set once by the constructor and returned by getRoot; bind requires the root to be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The binded view of {@code @id/iv_duet_cover}.
   */
  @NonNull
  public final ImageView ivDuetCover;

  /**
   * The binded view of {@code @id/tv_duet_join}.
   */
  @NonNull
  public final TextView tvDuetJoin;

  private ItemDuetAggregateHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDuetCover, @NonNull TextView tvDuetJoin) {
    this.rootView = rootView;
    this.ivDuetCover = ivDuetCover;
    this.tvDuetJoin = tvDuetJoin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuetAggregateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuetAggregateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps one path for both attach
    // choices while still letting parent supply the root's layout parameters.
    View root = inflater.inflate(R.layout.item_duet_aggregate_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuetAggregateHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Order decides the error: if both views are missing, id still holds iv_duet_cover when the
    // break happens, so only that id is reported.
    missingId: {
      id = R.id.iv_duet_cover;
      ImageView ivDuetCover = rootView.findViewById(id);
      if (ivDuetCover == null) {
        break missingId;
      }

      id = R.id.tv_duet_join;
      TextView tvDuetJoin = rootView.findViewById(id);
      if (tvDuetJoin == null) {
        break missingId;
      }

      return new ItemDuetAggregateHistoryBinding((FrameLayout) rootView, ivDuetCover, tvDuetJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
