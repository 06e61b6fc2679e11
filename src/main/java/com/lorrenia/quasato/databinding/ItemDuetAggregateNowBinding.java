/*
 * Gives typed access to the LinearLayout root of item_duet_aggregate_now and three required
 * children: one ImageView and two TextViews. Inflation always funnels into bind, which searches
 * the root for each id in turn and calls the private constructor only when all three are found, so
 * callers can use every field without null checks.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

/**
 * View binding for {@code layout/item_duet_aggregate_now.xml}.
 */
public final class ItemDuetAggregateNowBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts to LinearLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binded view of {@code @id/iv_duet_cover}.
   */
  @NonNull
  public final ImageView ivDuetCover;

  /**
   * The binded view of {@code @id/tv_duet_desc}.
   */
  @NonNull
  public final TextView tvDuetDesc;

  /**
   * The binded view of {@code @id/tv_duet_join}.
   */
  @NonNull
  public final TextView tvDuetJoin;

  private ItemDuetAggregateNowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDuetCover, @NonNull TextView tvDuetDesc, @NonNull TextView tvDuetJoin) {
    this.rootView = rootView;
    this.ivDuetCover = ivDuetCover;
    this.tvDuetDesc = tvDuetDesc;
    this.tvDuetJoin = tvDuetJoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuetAggregateNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuetAggregateNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView yields the same tree as attaching directly; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.item_duet_aggregate_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuetAggregateNowBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in field order; e.g. a layout that has iv_duet_cover but lacks
    // tv_duet_desc stops at the second search, and tv_duet_join is never looked for.
    missingId: {
      id = R.id.iv_duet_cover;
      ImageView ivDuetCover = rootView.findViewById(id);
      if (ivDuetCover == null) {
        break missingId;
      }

      id = R.id.tv_duet_desc;
      TextView tvDuetDesc = rootView.findViewById(id);
      if (tvDuetDesc == null) {
        break missingId;
      }

      id = R.id.tv_duet_join;
      TextView tvDuetJoin = rootView.findViewById(id);
      if (tvDuetJoin == null) {
        break missingId;
      }

      return new ItemDuetAggregateNowBinding((LinearLayout) rootView, ivDuetCover, tvDuetDesc,
          tvDuetJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
