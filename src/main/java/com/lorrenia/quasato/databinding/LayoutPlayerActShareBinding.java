/*
 * Binds a layout with a RelativeLayout root that holds an image view and a second plain view.
 * inflate builds the root, attaches it to a parent only when asked, and hands it to bind. bind
 * looks up both children by ID and throws a NullPointerException naming the first missing one.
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

public final class LayoutPlayerActShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPlayerActShare;

  /**
   * Typed as plain View, so any view class under this ID satisfies the lookup.
   */
  @NonNull
  public final View playerActShareDot;

  private LayoutPlayerActShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPlayerActShare, @NonNull View playerActShareDot) {
    this.rootView = rootView;
    this.ivPlayerActShare = ivPlayerActShare;
    this.playerActShareDot = playerActShareDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerActShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerActShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aiq, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerActShareBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the ID of the first missing view in id.
    int id;
    missingId: {
      id = R.id.b5z;
      ImageView ivPlayerActShare = rootView.findViewById(id);
      if (ivPlayerActShare == null) {
        break missingId;
      }

      id = R.id.cad;
      View playerActShareDot = rootView.findViewById(id);
      if (playerActShareDot == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type would fail the cast.
      return new LayoutPlayerActShareBinding((RelativeLayout) rootView, ivPlayerActShare,
          playerActShareDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
