/*
 * Binds a layout whose root is a LinearLayout and exposes its share button, content container,
 * friends list, sticky-header container and toolbar as final fields. inflate always inflates
 * detached and then calls bind, which finds each child by id in a fixed order and either builds
 * the binding or throws, naming the first id that is absent.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.quavarex.lego.util.StickyHeaderRecyclerViewContainer;
import com.lorrenia.common.view.ContentContainer;

public final class ActivityShareToFriendsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final ContentContainer container;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final StickyHeaderRecyclerViewContainer stickyContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityShareToFriendsBinding(@NonNull LinearLayout rootView, @NonNull Button btnShare,
      @NonNull ContentContainer container, @NonNull RecyclerView rvFriends,
      @NonNull StickyHeaderRecyclerViewContainer stickyContainer, @NonNull Toolbar toolbar) {
    // Set only from bind, after all five lookups have returned non-null views.
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.container = container;
    this.rvFriends = rvFriends;
    this.stickyContainer = stickyContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareToFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareToFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is this layout's root, which bind casts to LinearLayout.
    // Any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.en, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareToFriendsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order. If both the button and the toolbar are missing, id ends up as
    // R.id.o9, because the block is left at the first failure.
    missingId: {
      id = R.id.o9;
      Button btnShare = rootView.findViewById(R.id.o9);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.xn;
      ContentContainer container = rootView.findViewById(R.id.xn);
      if (container == null) {
        break missingId;
      }

      id = R.id.cry;
      RecyclerView rvFriends = rootView.findViewById(R.id.cry);
      if (rvFriends == null) {
        break missingId;
      }

      id = R.id.d2f;
      StickyHeaderRecyclerViewContainer stickyContainer = rootView.findViewById(R.id.d2f);
      if (stickyContainer == null) {
        break missingId;
      }

      id = R.id.d8c;
      Toolbar toolbar = rootView.findViewById(R.id.d8c);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new ActivityShareToFriendsBinding((LinearLayout) rootView, btnShare, container,
          rvFriends, stickyContainer, toolbar);
    }
    // The message carries the full package:id/entry name of the id that was being searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
