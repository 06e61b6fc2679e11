/*
 * Binds one row layout with a LinearLayout root to its two required children, an ImageView and a
 * TextView. Callers either inflate, which creates the tree and calls bind, or call bind on an
 * already inflated row. bind returns only when both children are found.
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

public final class ViewAtUserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatarViewAtUserItem;

  @NonNull
  public final TextView tvStagenameViewAtUserItem;

  private ViewAtUserItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatarViewAtUserItem, @NonNull TextView tvStagenameViewAtUserItem) {
    this.rootView = rootView;
    this.ivAvatarViewAtUserItem = ivAvatarViewAtUserItem;
    this.tvStagenameViewAtUserItem = tvStagenameViewAtUserItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAtUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAtUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout parameters. Attaching happens separately below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.ayf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAtUserItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The image is looked up before the text. If both are missing, the exception names the image
      // view's id, because the block exits at the first failure.
      id = R.id.axa;
      ImageView ivAvatarViewAtUserItem = rootView.findViewById(id);
      if (ivAvatarViewAtUserItem == null) {
        break missingId;
      }

      id = R.id.dum;
      TextView tvStagenameViewAtUserItem = rootView.findViewById(id);
      if (tvStagenameViewAtUserItem == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout.
      return new ViewAtUserItemBinding((LinearLayout) rootView, ivAvatarViewAtUserItem,
          tvStagenameViewAtUserItem);
    }
    // Converts the stored id into its resource name so the message identifies which child the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
