/*
 * Gives typed, non-null handles to the views of one inflated layout, so callers skip repeated
 * findViewById calls. Either inflate overload builds the view tree from its layout resource and
 * hands the root to bind. bind looks up five required children in a fixed order and stops at the
 * first one absent with a NullPointerException naming its id. Once built, every field keeps
 * pointing at the same view, and getRoot returns the outer LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.trend.view.AutoScrollRecyclerView;

public final class ItemTrendFamilyDailyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AutoScrollRecyclerView itemTrendCardList;

  @NonNull
  public final ImageView ivFamily;

  @NonNull
  public final TextView txtTrendFamilyAction;

  @NonNull
  public final TextView txtTrendFamilyTitle;

  private ItemTrendFamilyDailyListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AutoScrollRecyclerView itemTrendCardList,
      @NonNull ImageView ivFamily, @NonNull TextView txtTrendFamilyAction,
      @NonNull TextView txtTrendFamilyTitle) {
    this.rootView = rootView;
    this.container = container;
    this.itemTrendCardList = itemTrendCardList;
    this.ivFamily = ivFamily;
    this.txtTrendFamilyAction = txtTrendFamilyAction;
    this.txtTrendFamilyTitle = txtTrendFamilyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrendFamilyDailyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root keeps default layout params and belongs to
    // no view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendFamilyDailyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root, not the parent; when
    // attachToParent is true the root is added by hand below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.aba, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendFamilyDailyListBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named.
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id on the view
    // that was not found: if container and the list exist but ivFamily does not, id is R.id.b1b
    // when the throw runs.
    missingId: {
      id = R.id.xn;
      ConstraintLayout container = rootView.findViewById(R.id.xn);
      if (container == null) {
        break missingId;
      }

      id = R.id.aw0;
      AutoScrollRecyclerView itemTrendCardList = rootView.findViewById(R.id.aw0);
      if (itemTrendCardList == null) {
        break missingId;
      }

      id = R.id.b1b;
      ImageView ivFamily = rootView.findViewById(R.id.b1b);
      if (ivFamily == null) {
        break missingId;
      }

      id = R.id.e7h;
      TextView txtTrendFamilyAction = rootView.findViewById(R.id.e7h);
      if (txtTrendFamilyAction == null) {
        break missingId;
      }

      id = R.id.e7i;
      TextView txtTrendFamilyTitle = rootView.findViewById(R.id.e7i);
      if (txtTrendFamilyTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ItemTrendFamilyDailyListBinding((LinearLayout) rootView, container, itemTrendCardList,
          ivFamily, txtTrendFamilyAction, txtTrendFamilyTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
