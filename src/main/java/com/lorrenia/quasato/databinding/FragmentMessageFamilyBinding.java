/*
 * Binds a small fragment layout whose root is itself a ContentContainer and is exposed both as the
 * root and as a public field. bind casts the root first, then looks up a RecyclerView and a
 * SwipeRefreshLayout by ID. A null lookup reports the missing ID's resource name in a
 * NullPointerException.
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

public final class FragmentMessageFamilyBinding implements ViewBinding {
  @NonNull
  private final ContentContainer rootView;

  @NonNull
  public final ContentContainer ccContainerCommonFragmentList;

  @NonNull
  public final RecyclerView contentLyt;

  @NonNull
  public final SwipeRefreshLayout contentcontainerContent;

  /**
   * ccContainerCommonFragmentList and rootView are the same object, since bind passes the cast
   * root for both.
   */
  private FragmentMessageFamilyBinding(@NonNull ContentContainer rootView,
      @NonNull ContentContainer ccContainerCommonFragmentList, @NonNull RecyclerView contentLyt,
      @NonNull SwipeRefreshLayout contentcontainerContent) {
    this.rootView = rootView;
    this.ccContainerCommonFragmentList = ccContainerCommonFragmentList;
    this.contentLyt = contentLyt;
    this.contentcontainerContent = contentcontainerContent;
  }

  @Override
  @NonNull
  public ContentContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the new root rather than parent. The view is
    // added to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.ur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageFamilyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any ID lookup. A root that is not a ContentContainer fails with a
      // ClassCastException before id is ever assigned.
      ContentContainer ccContainerCommonFragmentList = (ContentContainer) rootView;
      id = R.id.y2;
      RecyclerView contentLyt = rootView.findViewById(R.id.y2);
      // The RecyclerView is checked before the SwipeRefreshLayout, so if both are missing only
      // this one is named in the exception.
      if (contentLyt == null) {
        break missingId;
      }

      id = R.id.y7;
      SwipeRefreshLayout contentcontainerContent = rootView.findViewById(R.id.y7);
      if (contentcontainerContent == null) {
        break missingId;
      }

      return new FragmentMessageFamilyBinding((ContentContainer) rootView,
          ccContainerCommonFragmentList, contentLyt, contentcontainerContent);
    }
    // Reached only by a break, which means id holds the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
