/*
 * Binds item_failed: a RelativeLayout root with one ImageView and four TextViews, all required.
 * Both inflate overloads produce the view tree and pass its root to bind, which looks each child
 * up in a fixed order and only then builds the binding, so every public field is non-null once an
 * instance exists. The fields are final and the class holds nothing else.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

/**
 * View binding for {@code layout/item_failed.xml}.
 */
public final class ItemFailedBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind performs that cast after all five lookups pass.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binded view of {@code @id/img_cover}.
   */
  @NonNull
  public final ImageView imgCover;

  /**
   * The binded view of {@code @id/tv_content}.
   */
  @NonNull
  public final TextView tvContent;

  /**
   * The binded view of {@code @id/tv_date}.
   */
  @NonNull
  public final TextView tvDate;

  /**
   * The binded view of {@code @id/tv_retry}.
   */
  @NonNull
  public final TextView tvRetry;

  /**
   * The binded view of {@code @id/tv_summary}.
   */
  @NonNull
  public final TextView tvSummary;

  private ItemFailedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCover,
      @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvRetry,
      @NonNull TextView tvSummary) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvRetry = tvRetry;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the inflater can create layout parameters for the root; adding to it
    // happens next and only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFailedBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every search, so whichever lookup breaks out leaves its own id
    // behind; for instance a missing tv_retry is reported even if tv_summary is missing too.
    missingId: {
      id = R.id.img_cover;
      ImageView imgCover = rootView.findViewById(id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = rootView.findViewById(id);
      if (tvSummary == null) {
        break missingId;
      }

      return new ItemFailedBinding((RelativeLayout) rootView, imgCover, tvContent, tvDate, tvRetry,
          tvSummary);
    }
    // getResourceName maps the numeric id to its full resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
