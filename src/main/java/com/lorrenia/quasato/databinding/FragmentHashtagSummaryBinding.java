/*
 * Gives typed access to the views of one inflated layout whose root is a FrameLayout. inflate
 * builds the tree and passes it to bind. bind looks up each child view in order, casts the root,
 * and hands them all to the private constructor. An absent view ends in a NullPointerException
 * naming its resource.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.ContentContainer;

public final class FragmentHashtagSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentContainer contentContainer;

  @NonNull
  public final SwipeRefreshLayout contentcontainerContent;

  @NonNull
  public final RelativeLayout noNewContentTips;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the same object as rootView; bind takes it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View topLine;

  private FragmentHashtagSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull ContentContainer contentContainer,
      @NonNull SwipeRefreshLayout contentcontainerContent,
      @NonNull RelativeLayout noNewContentTips, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout root, @NonNull View topLine) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.contentcontainerContent = contentcontainerContent;
    this.noNewContentTips = noNewContentTips;
    this.recyclerView = recyclerView;
    this.root = root;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHashtagSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHashtagSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching, when requested, happens in the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.tj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHashtagSummaryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // contentContainer and contentcontainerContent are each looked up from the root, which
      // searches the whole tree. So y7 is found wherever it sits under the root, not only inside
      // xv.
      id = R.id.xv;
      ContentContainer contentContainer = rootView.findViewById(R.id.xv);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.y7;
      SwipeRefreshLayout contentcontainerContent = rootView.findViewById(R.id.y7);
      if (contentcontainerContent == null) {
        break missingId;
      }

      id = R.id.c56;
      RelativeLayout noNewContentTips = rootView.findViewById(R.id.c56);
      if (noNewContentTips == null) {
        break missingId;
      }

      id = R.id.ci4;
      RecyclerView recyclerView = rootView.findViewById(R.id.ci4);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a FrameLayout throws
      // ClassCastException only after the first four lookups pass.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.d8o;
      View topLine = rootView.findViewById(R.id.d8o);
      if (topLine == null) {
        break missingId;
      }

      // rootView is passed twice, so the rootView and root fields refer to one view.
      return new FragmentHashtagSummaryBinding((FrameLayout) rootView, contentContainer,
          contentcontainerContent, noNewContentTips, recyclerView, root, topLine);
    }
    // Reached only by a break, with id still holding the failing lookup. For example, it is
    // R.id.ci4 when the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
