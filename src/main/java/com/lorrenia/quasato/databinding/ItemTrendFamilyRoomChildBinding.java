/*
 * Gives typed handles to the views of one inflated row: three avatar slots, cover and level
 * images, an online-status LinearLayout, and count and title texts. inflate builds the tree
 * unattached and passes it to bind, which resolves all eight children in declaration order. The
 * first one absent aborts with a NullPointerException naming its id; otherwise the fields are set
 * once and never reassigned.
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
import com.lorrenia.common.view.avatar.AvatarView;

public final class ItemTrendFamilyRoomChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * avtAvatar0 to avtAvatar2 sit under three separate ids, so bind fails if any single slot is
   * missing from the layout.
   */
  @NonNull
  public final AvatarView avtAvatar0;

  @NonNull
  public final AvatarView avtAvatar1;

  @NonNull
  public final AvatarView avtAvatar2;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgLevel;

  @NonNull
  public final LinearLayout lytOnline;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtTitle;

  private ItemTrendFamilyRoomChildBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView avtAvatar0, @NonNull AvatarView avtAvatar1, @NonNull AvatarView avtAvatar2,
      @NonNull ImageView imgCover, @NonNull ImageView imgLevel, @NonNull LinearLayout lytOnline,
      @NonNull TextView txtCount, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.avtAvatar0 = avtAvatar0;
    this.avtAvatar1 = avtAvatar1;
    this.avtAvatar2 = avtAvatar2;
    this.imgCover = imgCover;
    this.imgLevel = imgLevel;
    this.lytOnline = lytOnline;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrendFamilyRoomChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrendFamilyRoomChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind sees the row root; when attachToParent is true the root is added
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.abc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrendFamilyRoomChildBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named.
    int id;
    // id is set before each lookup, so a break jumps past the constructor with id on the failed
    // view: if only txtCount is missing, id is R.id.e16 at the throw.
    missingId: {
      id = R.id.hw;
      AvatarView avtAvatar0 = rootView.findViewById(R.id.hw);
      if (avtAvatar0 == null) {
        break missingId;
      }

      id = R.id.hx;
      AvatarView avtAvatar1 = rootView.findViewById(R.id.hx);
      if (avtAvatar1 == null) {
        break missingId;
      }

      id = R.id.hy;
      AvatarView avtAvatar2 = rootView.findViewById(R.id.hy);
      if (avtAvatar2 == null) {
        break missingId;
      }

      id = R.id.aoa;
      ImageView imgCover = rootView.findViewById(R.id.aoa);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.app;
      ImageView imgLevel = rootView.findViewById(R.id.app);
      if (imgLevel == null) {
        break missingId;
      }

      id = R.id.bwn;
      // Assigning findViewById's result to LinearLayout checks the type, so a view of another
      // class under this id throws ClassCastException rather than being treated as missing.
      LinearLayout lytOnline = rootView.findViewById(R.id.bwn);
      if (lytOnline == null) {
        break missingId;
      }

      id = R.id.e16;
      TextView txtCount = rootView.findViewById(R.id.e16);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.e76;
      TextView txtTitle = rootView.findViewById(R.id.e76);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemTrendFamilyRoomChildBinding((LinearLayout) rootView, avtAvatar0, avtAvatar1,
          avtAvatar2, imgCover, imgLevel, lytOnline, txtCount, txtTitle);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
