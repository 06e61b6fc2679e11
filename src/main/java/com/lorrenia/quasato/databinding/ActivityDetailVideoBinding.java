/*
 * Binds a RelativeLayout-rooted layout to typed references for an STLoadingView, an ImageButton,
 * an ImageView and a TextureView. Both inflate overloads end in bind. bind finds the four children
 * by id in field order and either returns a binding with all of them set or throws a
 * NullPointerException naming the first missing resource.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.STLoadingView;

public final class ActivityDetailVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final STLoadingView csmLoading;

  @NonNull
  public final ImageButton imbClose;

  @NonNull
  public final ImageView imgMedia;

  @NonNull
  public final TextureView ttrVideo;

  /**
   * Reachable only through bind, which makes sure every argument is non-null.
   */
  private ActivityDetailVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull STLoadingView csmLoading, @NonNull ImageButton imbClose, @NonNull ImageView imgMedia,
      @NonNull TextureView ttrVideo) {
    this.rootView = rootView;
    this.csmLoading = csmLoading;
    this.imbClose = imbClose;
    this.imgMedia = imgMedia;
    this.ttrVideo = ttrVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching; the root then has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // Each failed check breaks to the throw below with id naming the view just sought; for
    // example, a tree lacking only R.id.d_7 passes three lookups and the error names that fourth
    // id.
    missingId: {
      id = R.id.zs;
      STLoadingView csmLoading = rootView.findViewById(R.id.zs);
      if (csmLoading == null) {
        break missingId;
      }

      id = R.id.am3;
      ImageButton imbClose = rootView.findViewById(R.id.am3);
      if (imbClose == null) {
        break missingId;
      }

      id = R.id.apw;
      ImageView imgMedia = rootView.findViewById(R.id.apw);
      if (imgMedia == null) {
        break missingId;
      }

      id = R.id.d_7;
      TextureView ttrVideo = rootView.findViewById(R.id.d_7);
      if (ttrVideo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is called on a view that is not a
      // RelativeLayout, even though every child was found.
      return new ActivityDetailVideoBinding((RelativeLayout) rootView, csmLoading, imbClose,
          imgMedia, ttrVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
