/*
 * Binds item_duet_aggregate_history_title, a LinearLayout root with one required TextView. inflate
 * hands the root to bind, which looks up the single child and either returns the binding or throws
 * naming the missing id.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

/**
 * View binding for {@code layout/item_duet_aggregate_history_title.xml}.
 */
public final class ItemDuetAggregateHistoryTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; bind casts to that type only after the child lookup
   * succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binded view of {@code @id/tv_title_duet_history}.
   */
  @NonNull
  public final TextView tvTitleDuetHistory;

  private ItemDuetAggregateHistoryTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitleDuetHistory) {
    this.rootView = rootView;
    this.tvTitleDuetHistory = tvTitleDuetHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuetAggregateHistoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, which leaves the root without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuetAggregateHistoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_duet_aggregate_history_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuetAggregateHistoryTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title_duet_history;
      TextView tvTitleDuetHistory = rootView.findViewById(id);
      if (tvTitleDuetHistory == null) {
        break missingId;
      }

      return new ItemDuetAggregateHistoryTitleBinding((LinearLayout) rootView, tvTitleDuetHistory);
    }
    // Reached only through the break; id then holds tv_title_duet_history, the only id tried, and
    // getResourceName expands it into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
