/*
 * Gives typed handles to the views of one inflated layout: a ConstraintLayout container, a
 * RecyclerView list, a family image, and action and title texts, all under an outer LinearLayout.
 * inflate builds the tree unattached and hands it to bind, which finds the five children in a
 * fixed order and throws a NullPointerException naming the first one absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ItemTrendFamilyRoomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView itemTrendCardList;

  @NonNull
  public final ImageView ivFamily;

  @NonNull
  public final TextView txtTrendFamilyAction;

  @NonNull
  public final TextView txtTrendFamilyTitle;

  private ItemTrendFamilyRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView itemTrendCardList,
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
  public static ItemTrendFamilyRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root keeps default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendFamilyRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout root; with attachToParent true it is added by
    // hand afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.abd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendFamilyRoomListBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named.
    int id;
    // Breaking out skips the constructor and leaves id on the failed lookup; for example, if only
    // txtTrendFamilyTitle is absent, id is R.id.e7i at the throw.
    missingId: {
      id = R.id.xn;
      ConstraintLayout container = rootView.findViewById(R.id.xn);
      if (container == null) {
        break missingId;
      }

      id = R.id.aw0;
      RecyclerView itemTrendCardList = rootView.findViewById(R.id.aw0);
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

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // every child was found.
      return new ItemTrendFamilyRoomListBinding((LinearLayout) rootView, container, itemTrendCardList,
          ivFamily, txtTrendFamilyAction, txtTrendFamilyTitle);
    }
    // getResourceName gives the readable package:type/entry form of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
