/*
 * Gives typed access to four child views under a LinearLayout root, so callers skip their own
 * lookups. inflate inflates R.layout.es, optionally adds it to a parent and hands the root to
 * bind. bind finds each child by id and constructs the binding only when all four exist; otherwise
 * it throws NullPointerException naming the first id not found.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ActivitySingerSongListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final TextView btnJoin;

  @NonNull
  public final TextView duetGuideTv;

  @NonNull
  public final FrameLayout flContent;

  private ActivitySingerSongListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bannerLayout, @NonNull TextView btnJoin, @NonNull TextView duetGuideTv,
      @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.btnJoin = btnJoin;
    this.duetGuideTv = duetGuideTv;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingerSongListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingerSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root, not the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.es, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingerSongListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this block with id naming that view, and rootView must
    // be a LinearLayout for the cast below to succeed.
    missingId: {
      id = R.id.j5;
      RelativeLayout bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.mu;
      TextView btnJoin = rootView.findViewById(id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.a3_;
      TextView duetGuideTv = rootView.findViewById(id);
      if (duetGuideTv == null) {
        break missingId;
      }

      id = R.id.a96;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      return new ActivitySingerSongListBinding((LinearLayout) rootView, bannerLayout, btnJoin,
          duetGuideTv, flContent);
    }
    // Only reached after a break, so id is the missing view's id, turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
