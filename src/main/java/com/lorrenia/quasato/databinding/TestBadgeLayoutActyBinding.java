/*
 * Gives typed access to a screen layout whose RelativeLayout root holds a single ListView. inflate
 * builds the tree and hands it to bind. bind looks up the list by id and either wraps root and
 * list in a new binding or throws naming the missing id.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;

public final class TestBadgeLayoutActyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView badgeList;

  private TestBadgeLayoutActyBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView badgeList) {
    this.rootView = rootView;
    this.badgeList = badgeList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestBadgeLayoutActyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestBadgeLayoutActyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. When attachToParent is true the root is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.avv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestBadgeLayoutActyBinding bind(@NonNull View rootView) {
    int id;
    // With a single child the block has one exit by break; success returns from inside it.
    missingId: {
      ListView badgeList = rootView.findViewById(R.id.it);
      if (badgeList == null) {
        id = R.id.it;
        break missingId;
      }
      return new TestBadgeLayoutActyBinding((RelativeLayout) rootView, badgeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
