/*
 * Binds a layout whose root is itself a ContentContainer, giving typed access to that root, its
 * SwipeRefreshLayout and its RecyclerView. bind casts the root first and then finds the two
 * children by ID. The private constructor stores all three. A missing child ends in a
 * NullPointerException naming its ID.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.ContentContainer;

public final class FragmentHomeNearbyBinding implements ViewBinding {
  @NonNull
  private final ContentContainer rootView;

  @NonNull
  public final ContentContainer contentContainer;

  @NonNull
  public final SwipeRefreshLayout contentcontainerContent;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHomeNearbyBinding(@NonNull ContentContainer rootView,
      @NonNull ContentContainer contentContainer,
      @NonNull SwipeRefreshLayout contentcontainerContent,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.contentcontainerContent = contentcontainerContent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ContentContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent gives the root layout params for that container without attaching it;
    // attaching is handled just below.
    View root = inflater.inflate(R.layout.tl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNearbyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The root is cast before any lookup and id is not set for it. A root of another type throws
      // ClassCastException at once, and contentContainer is the same object as rootView.
      ContentContainer contentContainer = (ContentContainer) rootView;

      id = R.id.y7;
      SwipeRefreshLayout contentcontainerContent = rootView.findViewById(R.id.y7);
      if (contentcontainerContent == null) {
        break missingId;
      }

      id = R.id.ci4;
      RecyclerView recyclerView = rootView.findViewById(R.id.ci4);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is passed both as rootView and as contentContainer, so getRoot() and
      // contentContainer return one view.
      return new FragmentHomeNearbyBinding((ContentContainer) rootView, contentContainer,
          contentcontainerContent, recyclerView);
    }
    // id holds whichever of the two child lookups failed, because the root itself is never checked
    // by ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
