/*
 * Wraps a small layout whose LinearLayout root contains one required TextView, giving typed access
 * to it and to the root. inflate builds the tree and hands it to bind. bind either returns the
 * binding or throws if the TextView is absent.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class UserProfileRecordingsTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userProfileRecordingsTitleCount;

  private UserProfileRecordingsTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView userProfileRecordingsTitleCount) {
    this.rootView = rootView;
    this.userProfileRecordingsTitleCount = userProfileRecordingsTitleCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileRecordingsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileRecordingsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind gets the layout's own root. When attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.ay5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileRecordingsTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // With only one lookup, this is the only id that can reach the exception below.
      id = R.id.e9z;
      TextView userProfileRecordingsTitleCount = rootView.findViewById(id);
      if (userProfileRecordingsTitleCount == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, or a ClassCastException is
      // thrown.
      return new UserProfileRecordingsTitleBinding((LinearLayout) rootView,
          userProfileRecordingsTitleCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
