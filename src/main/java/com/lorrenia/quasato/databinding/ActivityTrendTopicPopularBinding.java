/*
 * Binds a layout whose LinearLayout root holds an EmptyView, a CommonErrorView, a RecyclerView, a
 * CompatSwipeRefreshLayout, a Toolbar and a TranslucentTopBar, exposed as final fields. inflate
 * creates the tree and passes it to bind. bind checks the six children in a fixed order. It
 * returns an instance only if all six are present; otherwise it throws, naming the first absent
 * one.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.CommonErrorView;
import com.lorrenia.common.view.EmptyView;
import com.lorrenia.common.view.TranslucentTopBar;
import com.lorrenia.framework.view.CompatSwipeRefreshLayout;

public final class ActivityTrendTopicPopularBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView topicEmpty;

  @NonNull
  public final CommonErrorView topicError;

  @NonNull
  public final RecyclerView topicRecycler;

  @NonNull
  public final CompatSwipeRefreshLayout topicRefresh;

  @NonNull
  public final Toolbar topicTitleToolbar;

  @NonNull
  public final TranslucentTopBar topicTitleTopBar;

  /**
   * The constructor is private: only bind constructs instances, and only after each argument has
   * passed its null check.
   */
  private ActivityTrendTopicPopularBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyView topicEmpty, @NonNull CommonErrorView topicError,
      @NonNull RecyclerView topicRecycler, @NonNull CompatSwipeRefreshLayout topicRefresh,
      @NonNull Toolbar topicTitleToolbar, @NonNull TranslucentTopBar topicTitleTopBar) {
    this.rootView = rootView;
    this.topicEmpty = topicEmpty;
    this.topicError = topicError;
    this.topicRecycler = topicRecycler;
    this.topicRefresh = topicRefresh;
    this.topicTitleToolbar = topicTitleToolbar;
    this.topicTitleTopBar = topicTitleTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrendTopicPopularBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attachment, so the root
    // gets no layout params from a parent and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrendTopicPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the inflater returns the layout's own root, which is the view bind needs
    // to search and cast.
    View root = inflater.inflate(R.layout.fj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrendTopicPopularBinding bind(@NonNull View rootView) {
    int id;
    // The block exits normally only through the return; every break leaves id holding the first
    // child that was not found.
    missingId: {
      id = R.id.d8y;
      EmptyView topicEmpty = rootView.findViewById(R.id.d8y);
      if (topicEmpty == null) {
        break missingId;
      }

      id = R.id.d8z;
      CommonErrorView topicError = rootView.findViewById(R.id.d8z);
      if (topicError == null) {
        break missingId;
      }

      id = R.id.d9b;
      RecyclerView topicRecycler = rootView.findViewById(R.id.d9b);
      if (topicRecycler == null) {
        break missingId;
      }

      id = R.id.d9c;
      CompatSwipeRefreshLayout topicRefresh = rootView.findViewById(R.id.d9c);
      if (topicRefresh == null) {
        break missingId;
      }

      id = R.id.d9d;
      Toolbar topicTitleToolbar = rootView.findViewById(R.id.d9d);
      if (topicTitleToolbar == null) {
        break missingId;
      }

      id = R.id.d9e;
      TranslucentTopBar topicTitleTopBar = rootView.findViewById(R.id.d9e);
      if (topicTitleTopBar == null) {
        break missingId;
      }

      // The cast ties this class to a LinearLayout root. A root of another type throws
      // ClassCastException here even when all six children exist.
      return new ActivityTrendTopicPopularBinding((LinearLayout) rootView, topicEmpty, topicError,
          topicRecycler, topicRefresh, topicTitleToolbar, topicTitleTopBar);
    }
    // getResourceName gives the package:type/name form, which tells more in a crash log than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
