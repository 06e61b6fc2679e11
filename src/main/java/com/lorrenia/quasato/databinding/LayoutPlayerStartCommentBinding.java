/*
 * Binds a layout with a RelativeLayout root that holds an image view and a text view. It is
 * created either through inflate or, through bind, as the nested binding that
 * LayoutPlayerDetailActivityControlBinding builds from an already-found view. bind looks up both
 * children by ID and throws a NullPointerException naming the first one that is missing.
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

public final class LayoutPlayerStartCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView playerActStartCommentIv;

  @NonNull
  public final TextView playerActStartCommentText;

  private LayoutPlayerStartCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView playerActStartCommentIv, @NonNull TextView playerActStartCommentText) {
    this.rootView = rootView;
    this.playerActStartCommentIv = playerActStartCommentIv;
    this.playerActStartCommentText = playerActStartCommentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerStartCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerStartCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.aiw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerStartCommentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the ID of the first missing view in id.
    int id;
    missingId: {
      id = R.id.cag;
      ImageView playerActStartCommentIv = rootView.findViewById(id);
      if (playerActStartCommentIv == null) {
        break missingId;
      }

      id = R.id.cah;
      TextView playerActStartCommentText = rootView.findViewById(id);
      if (playerActStartCommentText == null) {
        break missingId;
      }

      // The cast runs only after both children are found. A root that is not a RelativeLayout,
      // such as a wrong view passed in by the outer binding, fails here with ClassCastException.
      return new LayoutPlayerStartCommentBinding((RelativeLayout) rootView,
          playerActStartCommentIv, playerActStartCommentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
