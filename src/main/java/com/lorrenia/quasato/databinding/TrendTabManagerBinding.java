/*
 * Binds one inflated layout with a RelativeLayout root to typed final fields, so callers can reach
 * its eleven child views without repeated lookups. Callers either use inflate, which builds the
 * tree and passes its root to bind, or call bind on a tree that is already inflated. Both paths
 * end in the private constructor. An instance therefore holds all eleven views, or bind throws and
 * no instance exists.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.NoContentView;
import com.lorrenia.common.view.STLoadingView;

public final class TrendTabManagerBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconDeleteCategory;

  @NonNull
  public final TextView itemTrendMyCategory;

  @NonNull
  public final STLoadingView loadingView;

  @NonNull
  public final RelativeLayout lytEdit;

  @NonNull
  public final NoContentView noContentView;

  @NonNull
  public final RecyclerView rcyCategory;

  @NonNull
  public final LinearLayout rcyLyt;

  @NonNull
  public final TextView tvCategoryAddTitle;

  @NonNull
  public final TextView tvCategoryEdit;

  @NonNull
  public final TextView tvCategoryEditTip;

  @NonNull
  public final View whiteDivider;

  /**
   * Private, so every instance comes from bind after each view has passed its null check.
   */
  private TrendTabManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconDeleteCategory, @NonNull TextView itemTrendMyCategory,
      @NonNull STLoadingView loadingView, @NonNull RelativeLayout lytEdit,
      @NonNull NoContentView noContentView, @NonNull RecyclerView rcyCategory,
      @NonNull LinearLayout rcyLyt, @NonNull TextView tvCategoryAddTitle,
      @NonNull TextView tvCategoryEdit, @NonNull TextView tvCategoryEditTip,
      @NonNull View whiteDivider) {
    this.rootView = rootView;
    this.iconDeleteCategory = iconDeleteCategory;
    this.itemTrendMyCategory = itemTrendMyCategory;
    this.loadingView = loadingView;
    this.lytEdit = lytEdit;
    this.noContentView = noContentView;
    this.rcyCategory = rcyCategory;
    this.rcyLyt = rcyLyt;
    this.tvCategoryAddTitle = tvCategoryAddTitle;
    this.tvCategoryEdit = tvCategoryEdit;
    this.tvCategoryEditTip = tvCategoryEditTip;
    this.whiteDivider = whiteDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendTabManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendTabManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at this step and is done by hand below. This way bind always
    // receives the layout's own top view and never the parent. A given parent only supplies layout
    // parameters. If attachToParent is true, parent must be non-null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.awj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendTabManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Each step stores its id before searching. When a check fails, the labelled block exits
      // with id naming exactly that view. Checks run in this fixed order, so if two views are
      // missing, only the first one's id is reported.
      id = R.id.aky;
      ImageView iconDeleteCategory = rootView.findViewById(id);
      if (iconDeleteCategory == null) {
        break missingId;
      }

      id = R.id.aw2;
      TextView itemTrendMyCategory = rootView.findViewById(id);
      if (itemTrendMyCategory == null) {
        break missingId;
      }

      id = R.id.bru;
      STLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.bul;
      RelativeLayout lytEdit = rootView.findViewById(id);
      if (lytEdit == null) {
        break missingId;
      }

      id = R.id.c4z;
      NoContentView noContentView = rootView.findViewById(id);
      if (noContentView == null) {
        break missingId;
      }

      id = R.id.cfs;
      RecyclerView rcyCategory = rootView.findViewById(id);
      if (rcyCategory == null) {
        break missingId;
      }

      id = R.id.cfw;
      LinearLayout rcyLyt = rootView.findViewById(id);
      if (rcyLyt == null) {
        break missingId;
      }

      id = R.id.dba;
      TextView tvCategoryAddTitle = rootView.findViewById(id);
      if (tvCategoryAddTitle == null) {
        break missingId;
      }

      id = R.id.dbb;
      TextView tvCategoryEdit = rootView.findViewById(id);
      if (tvCategoryEdit == null) {
        break missingId;
      }

      id = R.id.dbc;
      TextView tvCategoryEditTip = rootView.findViewById(id);
      if (tvCategoryEditTip == null) {
        break missingId;
      }

      id = R.id.egd;
      View whiteDivider = rootView.findViewById(id);
      if (whiteDivider == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast requires the layout's top
      // element to be a RelativeLayout; any other root type throws ClassCastException here.
      return new TrendTabManagerBinding((RelativeLayout) rootView, iconDeleteCategory,
          itemTrendMyCategory, loadingView, lytEdit, noContentView, rcyCategory, rcyLyt,
          tvCategoryAddTitle, tvCategoryEdit, tvCategoryEditTip, whiteDivider);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message names the view the layout lacks rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
