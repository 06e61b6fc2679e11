/*
 * Holds typed references to the FrameLayout root of item_duet_aggregate_banner and its two
 * required children, an ImageView and a plain View. Inflation always runs through bind, which
 * finds both children by id before calling the private constructor, so a binding exists only when
 * both are present.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

/**
 * View binding for {@code layout/item_duet_aggregate_banner.xml}.
 */
public final class ItemDuetAggregateBannerBinding implements ViewBinding {
  /**
   * getRoot returns this FrameLayout; bind casts the root view to that type, so a layout whose
   * root is of another type fails at the cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The binded view of {@code @id/iv_duet_banner}.
   */
  @NonNull
  public final ImageView ivDuetBanner;

  /**
   * The binded view of {@code @id/v_shape}.
   */
  @NonNull
  public final View vShape;

  private ItemDuetAggregateBannerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDuetBanner, @NonNull View vShape) {
    this.rootView = rootView;
    this.ivDuetBanner = ivDuetBanner;
    this.vShape = vShape;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDuetAggregateBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuetAggregateBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // without adding it; the adding happens next only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_duet_aggregate_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuetAggregateBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_duet_banner;
      ImageView ivDuetBanner = rootView.findViewById(id);
      if (ivDuetBanner == null) {
        break missingId;
      }

      id = R.id.v_shape;
      View vShape = rootView.findViewById(id);
      if (vShape == null) {
        break missingId;
      }

      return new ItemDuetAggregateBannerBinding((FrameLayout) rootView, ivDuetBanner, vShape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
