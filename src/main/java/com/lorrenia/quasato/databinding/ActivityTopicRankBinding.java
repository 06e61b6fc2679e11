/*
 * Binds a layout whose LinearLayout root holds a fragment container frame and a toolbar, giving
 * typed access to both. inflate builds the view and passes its root to bind. bind looks up the two
 * children in order and throws naming the first one it cannot find.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class ActivityTopicRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTopicRankBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFragmentContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the inflater returns the layout's root rather than parent;
    // attaching, if asked for, happens just after.
    View root = inflater.inflate(R.layout.fh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicRankBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break from this block leaves it set to the missing
    // view's ID.
    missingId: {
      id = R.id.a9r;
      FrameLayout flFragmentContainer = rootView.findViewById(R.id.a9r);
      if (flFragmentContainer == null) {
        break missingId;
      }

      id = R.id.d8c;
      Toolbar toolbar = rootView.findViewById(R.id.d8c);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast fails if the root is not a
      // LinearLayout.
      return new ActivityTopicRankBinding((LinearLayout) rootView, flFragmentContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
