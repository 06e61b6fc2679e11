/*
 * Gives typed handles to the views of one inflated layout whose root is a RelativeLayout: an
 * avatar, a delete image, a follow button, reason and username texts, a role LinearLayout, and
 * position and title texts. inflate builds the tree unattached and passes it to bind, which
 * resolves the eight children in declaration order and throws a NullPointerException naming the
 * first one missing. Fields are final, so each binding keeps referring to the views of the tree it
 * was built from.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.FollowButton;
import com.lorrenia.common.view.avatar.AvatarView;

public final class ItemTrendFamilyUserRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView itemRecommendCardAvatar;

  @NonNull
  public final AppCompatImageView itemRecommendCardDelete;

  @NonNull
  public final FollowButton itemRecommendCardFollow;

  @NonNull
  public final AppCompatTextView itemRecommendCardReason;

  @NonNull
  public final AppCompatTextView itemRecommendCardUsername;

  @NonNull
  public final LinearLayout llRole;

  @NonNull
  public final TextView txtPosition;

  @NonNull
  public final TextView txtTitle;

  private ItemTrendFamilyUserRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView itemRecommendCardAvatar,
      @NonNull AppCompatImageView itemRecommendCardDelete,
      @NonNull FollowButton itemRecommendCardFollow,
      @NonNull AppCompatTextView itemRecommendCardReason,
      @NonNull AppCompatTextView itemRecommendCardUsername, @NonNull LinearLayout llRole,
      @NonNull TextView txtPosition, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.itemRecommendCardAvatar = itemRecommendCardAvatar;
    this.itemRecommendCardDelete = itemRecommendCardDelete;
    this.itemRecommendCardFollow = itemRecommendCardFollow;
    this.itemRecommendCardReason = itemRecommendCardReason;
    this.itemRecommendCardUsername = itemRecommendCardUsername;
    this.llRole = llRole;
    this.txtPosition = txtPosition;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrendFamilyUserRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendFamilyUserRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and, when attachToParent is true, added by hand so
    // that bind receives it rather than the parent; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.abe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendFamilyUserRecommendBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named.
    int id;
    // Each lookup first stores its id, so a break leaves id on the view not found: with the avatar
    // and delete image present but no follow button, id is R.id.avn at the throw.
    missingId: {
      id = R.id.avl;
      AvatarView itemRecommendCardAvatar = rootView.findViewById(R.id.avl);
      if (itemRecommendCardAvatar == null) {
        break missingId;
      }

      id = R.id.avm;
      AppCompatImageView itemRecommendCardDelete = rootView.findViewById(R.id.avm);
      if (itemRecommendCardDelete == null) {
        break missingId;
      }

      id = R.id.avn;
      // findViewById's result is type-checked on assignment, so a view of another class under this
      // id throws ClassCastException instead of reaching the missing-view path.
      FollowButton itemRecommendCardFollow = rootView.findViewById(R.id.avn);
      if (itemRecommendCardFollow == null) {
        break missingId;
      }

      id = R.id.avo;
      AppCompatTextView itemRecommendCardReason = rootView.findViewById(R.id.avo);
      if (itemRecommendCardReason == null) {
        break missingId;
      }

      id = R.id.avp;
      AppCompatTextView itemRecommendCardUsername = rootView.findViewById(R.id.avp);
      if (itemRecommendCardUsername == null) {
        break missingId;
      }

      id = R.id.bpd;
      LinearLayout llRole = rootView.findViewById(R.id.bpd);
      if (llRole == null) {
        break missingId;
      }

      id = R.id.e44;
      TextView txtPosition = rootView.findViewById(R.id.e44);
      if (txtPosition == null) {
        break missingId;
      }

      id = R.id.e76;
      TextView txtTitle = rootView.findViewById(R.id.e76);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemTrendFamilyUserRecommendBinding((RelativeLayout) rootView,
          itemRecommendCardAvatar, itemRecommendCardDelete, itemRecommendCardFollow,
          itemRecommendCardReason, itemRecommendCardUsername, llRole, txtPosition, txtTitle);
    }
    // getResourceName gives the package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
