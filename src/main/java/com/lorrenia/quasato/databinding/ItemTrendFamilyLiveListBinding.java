/*
 * Gives typed handles to the views of one inflated layout whose root LinearLayout also serves as
 * the container field. inflate builds the tree unattached and passes it to bind, which looks up
 * the list, the avatar and the title by id in that order and throws a NullPointerException naming
 * the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ItemTrendFamilyLiveListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView itemTrendCardList;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView txtTrendRecommendTitle;

  private ItemTrendFamilyLiveListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView itemTrendCardList,
      @NonNull ImageView ivAvatar, @NonNull TextView txtTrendRecommendTitle) {
    this.rootView = rootView;
    this.container = container;
    this.itemTrendCardList = itemTrendCardList;
    this.ivAvatar = ivAvatar;
    this.txtTrendRecommendTitle = txtTrendRecommendTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrendFamilyLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendFamilyLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root; with attachToParent true the root is
    // added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.abb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendFamilyLiveListBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named.
    int id;
    missingId: {
      // container is the root itself rather than a looked-up child, so container and getRoot()
      // return the same object; a root that is not a LinearLayout fails this cast before any child
      // is searched.
      LinearLayout container = (LinearLayout) rootView;

      // If the list is present but ivAvatar is not, the break leaves id at R.id.ax1 and the
      // message below names that resource.
      id = R.id.aw0;
      RecyclerView itemTrendCardList = rootView.findViewById(R.id.aw0);
      if (itemTrendCardList == null) {
        break missingId;
      }

      id = R.id.ax1;
      ImageView ivAvatar = rootView.findViewById(R.id.ax1);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.e7k;
      TextView txtTrendRecommendTitle = rootView.findViewById(R.id.e7k);
      if (txtTrendRecommendTitle == null) {
        break missingId;
      }

      return new ItemTrendFamilyLiveListBinding((LinearLayout) rootView, container,
          itemTrendCardList, ivAvatar, txtTrendRecommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
