/*
 * Wraps a LinearLayout-rooted guide banner made of a close image and a text, giving callers typed
 * access to both. The one-argument inflate delegates with no parent, and the three-argument one
 * inflates and optionally attaches. Both pass the root to bind, which resolves the two children by
 * id and fails at once if either is absent.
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

public final class SingSubpageItemGuideLoctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloseGuide;

  @NonNull
  public final TextView tvLocationGuide;

  private SingSubpageItemGuideLoctionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloseGuide, @NonNull TextView tvLocationGuide) {
    this.rootView = rootView;
    this.ivCloseGuide = ivCloseGuide;
    this.tvLocationGuide = tvLocationGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingSubpageItemGuideLoctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingSubpageItemGuideLoctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root from the parent,
    // while the explicit addView below controls attachment.
    View root = inflater.inflate(R.layout.avl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingSubpageItemGuideLoctionBinding bind(@NonNull View rootView) {
    int id;
    // The image is checked before the text, so if both are missing the exception reports the
    // image's id.
    missingId: {
      ImageView ivCloseGuide = rootView.findViewById(R.id.ayo);
      if (ivCloseGuide == null) {
        id = R.id.ayo;
        break missingId;
      }
      TextView tvLocationGuide = rootView.findViewById(R.id.dky);
      if (tvLocationGuide == null) {
        id = R.id.dky;
        break missingId;
      }
      // The cast throws ClassCastException if the given root is not a LinearLayout, even when both
      // children were found.
      return new SingSubpageItemGuideLoctionBinding((LinearLayout) rootView, ivCloseGuide,
          tvLocationGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
