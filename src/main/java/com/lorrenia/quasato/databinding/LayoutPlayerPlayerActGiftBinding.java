/*
 * Binds a layout with a RelativeLayout root containing an image view and a second plain view. It
 * is created either on its own through inflate, or through bind as the nested binding that
 * LayoutPlayerDetailActivityControlBinding builds from a view it has already found. In both paths
 * bind looks up the two children by ID and throws a NullPointerException naming the first missing
 * ID.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class LayoutPlayerPlayerActGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView playerActGiftImage;

  /**
   * Typed as plain View, so any view class under this ID is accepted.
   */
  @NonNull
  public final View playerActGiftImageTips;

  private LayoutPlayerPlayerActGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView playerActGiftImage, @NonNull View playerActGiftImageTips) {
    this.rootView = rootView;
    this.playerActGiftImage = playerActGiftImage;
    this.playerActGiftImageTips = playerActGiftImageTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerPlayerActGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerPlayerActGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ais, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerPlayerActGiftBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the ID of the first missing view in id.
    int id;
    missingId: {
      id = R.id.ca9;
      ImageView playerActGiftImage = rootView.findViewById(id);
      if (playerActGiftImage == null) {
        break missingId;
      }

      id = R.id.ca_;
      View playerActGiftImageTips = rootView.findViewById(id);
      if (playerActGiftImageTips == null) {
        break missingId;
      }

      // When called from the outer binding, the root is the view that binding found by ID, so it
      // must be a RelativeLayout or this cast throws ClassCastException.
      return new LayoutPlayerPlayerActGiftBinding((RelativeLayout) rootView, playerActGiftImage,
          playerActGiftImageTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
