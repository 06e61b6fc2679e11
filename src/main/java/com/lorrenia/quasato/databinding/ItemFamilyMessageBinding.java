/*
 * Holds typed references to the RelativeLayout root of item_family_message and eighteen required
 * child views, mixing framework widgets with QuasaToButton, CircleImageView, AvatarView and
 * UserLevelView. The inflate overloads create the tree and give its root to bind. bind runs
 * eighteen lookups in a fixed order and stops at the first missing id with an exception naming it;
 * only when all succeed does it call the private constructor. Each reference is final and set
 * once, and the binding keeps no other state.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.QuasaToButton;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.user.view.UserLevelView;

/**
 * View binding for {@code layout/item_family_message.xml}.
 */
public final class ItemFamilyMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout only after all eighteen children
   * are found, so a wrongly typed root fails with ClassCastException rather than with the
   * missing-view exception.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binded view of {@code @id/btnIgnore}.
   */
  @NonNull
  public final ImageView btnIgnore;

  /**
   * The binded view of {@code @id/btnRight}.
   */
  @NonNull
  public final QuasaToButton btnRight;

  /**
   * The binded view of {@code @id/checkBox}.
   */
  @NonNull
  public final ImageView checkBox;

  /**
   * The binded view of {@code @id/coverLayout}.
   */
  @NonNull
  public final LinearLayout coverLayout;

  /**
   * The binded view of {@code @id/coverNum}.
   */
  @NonNull
  public final TextView coverNum;

  /**
   * The binded view of {@code @id/gender}.
   */
  @NonNull
  public final ImageView gender;

  /**
   * The binded view of {@code @id/ic_layout}.
   */
  @NonNull
  public final RelativeLayout icLayout;

  /**
   * The binded view of {@code @id/itemMessageAvatar}.
   */
  @NonNull
  public final CircleImageView itemMessageAvatar;

  /**
   * The binded view of {@code @id/itemMessageAvatar2}.
   */
  @NonNull
  public final AvatarView itemMessageAvatar2;

  /**
   * The binded view of {@code @id/itemMessageContent}.
   */
  @NonNull
  public final TextView itemMessageContent;

  /**
   * The binded view of {@code @id/itemTimestamp}.
   */
  @NonNull
  public final TextView itemTimestamp;

  /**
   * The binded view of {@code @id/ivCover}.
   */
  @NonNull
  public final ImageView ivCover;

  /**
   * The binded view of {@code @id/normalLayout}.
   */
  @NonNull
  public final LinearLayout normalLayout;

  /**
   * The binded view of {@code @id/systemMessageDriver}.
   */
  @NonNull
  public final View systemMessageDriver;

  /**
   * The binded view of {@code @id/systemMessageRightDriver}.
   */
  @NonNull
  public final View systemMessageRightDriver;

  /**
   * The binded view of {@code @id/userInfoLayout}.
   */
  @NonNull
  public final LinearLayout userInfoLayout;

  /**
   * The binded view of {@code @id/userLevel}.
   */
  @NonNull
  public final UserLevelView userLevel;

  /**
   * The binded view of {@code @id/vgRight}.
   */
  @NonNull
  public final FrameLayout vgRight;

  /**
   * Takes the views in the same order bind finds them; it does not check them itself and relies on
   * bind to have rejected nulls.
   */
  private ItemFamilyMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnIgnore,
      @NonNull QuasaToButton btnRight, @NonNull ImageView checkBox,
      @NonNull LinearLayout coverLayout, @NonNull TextView coverNum, @NonNull ImageView gender,
      @NonNull RelativeLayout icLayout, @NonNull CircleImageView itemMessageAvatar,
      @NonNull AvatarView itemMessageAvatar2, @NonNull TextView itemMessageContent,
      @NonNull TextView itemTimestamp, @NonNull ImageView ivCover,
      @NonNull LinearLayout normalLayout, @NonNull View systemMessageDriver,
      @NonNull View systemMessageRightDriver, @NonNull LinearLayout userInfoLayout,
      @NonNull UserLevelView userLevel, @NonNull FrameLayout vgRight) {
    this.rootView = rootView;
    this.btnIgnore = btnIgnore;
    this.btnRight = btnRight;
    this.checkBox = checkBox;
    this.coverLayout = coverLayout;
    this.coverNum = coverNum;
    this.gender = gender;
    this.icLayout = icLayout;
    this.itemMessageAvatar = itemMessageAvatar;
    this.itemMessageAvatar2 = itemMessageAvatar2;
    this.itemMessageContent = itemMessageContent;
    this.itemTimestamp = itemTimestamp;
    this.ivCover = ivCover;
    this.normalLayout = normalLayout;
    // systemMessageDriver and systemMessageRightDriver are typed only as View, so bind accepts any
    // view with those ids whatever its class.
    this.systemMessageDriver = systemMessageDriver;
    this.systemMessageRightDriver = systemMessageRightDriver;
    this.userInfoLayout = userInfoLayout;
    this.userLevel = userLevel;
    this.vgRight = vgRight;
  }

  /**
   * Overrides the ViewBinding method with the narrower RelativeLayout return type, which Java
   * allows as a covariant return.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root then lacks container
    // layout parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding the root while still letting parent build
    // its layout parameters; the explicit addView below does the attaching and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_family_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyMessageBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share this labeled block so a single error path serves all eighteen; id is
    // reassigned before each search and so always holds the id that broke out.
    missingId: {
      id = R.id.btnIgnore;
      ImageView btnIgnore = rootView.findViewById(id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btnRight;
      // findViewById returns the view cast to the declared type, so a view with this id of another
      // class fails with ClassCastException here rather than with the missing-view message.
      QuasaToButton btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.checkBox;
      ImageView checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.coverLayout;
      LinearLayout coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.coverNum;
      TextView coverNum = rootView.findViewById(id);
      if (coverNum == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = rootView.findViewById(id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.ic_layout;
      RelativeLayout icLayout = rootView.findViewById(id);
      if (icLayout == null) {
        break missingId;
      }

      id = R.id.itemMessageAvatar;
      // Both itemMessageAvatar and itemMessageAvatar2 are required; a layout with only one of them
      // fails bind.
      CircleImageView itemMessageAvatar = rootView.findViewById(id);
      if (itemMessageAvatar == null) {
        break missingId;
      }

      id = R.id.itemMessageAvatar2;
      AvatarView itemMessageAvatar2 = rootView.findViewById(id);
      if (itemMessageAvatar2 == null) {
        break missingId;
      }

      id = R.id.itemMessageContent;
      TextView itemMessageContent = rootView.findViewById(id);
      if (itemMessageContent == null) {
        break missingId;
      }

      id = R.id.itemTimestamp;
      TextView itemTimestamp = rootView.findViewById(id);
      if (itemTimestamp == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.normalLayout;
      LinearLayout normalLayout = rootView.findViewById(id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.systemMessageDriver;
      // A worked case: if systemMessageDriver is absent, the thirteen lookups before it have
      // succeeded, this one breaks out, and the remaining four are never attempted.
      View systemMessageDriver = rootView.findViewById(id);
      if (systemMessageDriver == null) {
        break missingId;
      }

      id = R.id.systemMessageRightDriver;
      View systemMessageRightDriver = rootView.findViewById(id);
      if (systemMessageRightDriver == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      LinearLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.userLevel;
      UserLevelView userLevel = rootView.findViewById(id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.vgRight;
      FrameLayout vgRight = rootView.findViewById(id);
      if (vgRight == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the arguments follow the
      // constructor's order, which matches the order of the searches.
      return new ItemFamilyMessageBinding((RelativeLayout) rootView, btnIgnore, btnRight, checkBox,
          coverLayout, coverNum, gender, icLayout, itemMessageAvatar, itemMessageAvatar2,
          itemMessageContent, itemTimestamp, ivCover, normalLayout, systemMessageDriver,
          systemMessageRightDriver, userInfoLayout, userLevel, vgRight);
    }
    // getResourceName expands the failing id into its package:type/entry name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
