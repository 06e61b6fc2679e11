/*
 * Binds a FrameLayout-rooted layout to final fields for a RecyclerView, a SwipeRefreshLayout, an
 * STLoadingView and an EmptyView. inflate creates the tree and passes it to bind. bind finds the
 * four views by ID in a fixed order before building the instance, or throws NullPointerException
 * for the first one that is absent.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.EmptyView;
import com.lorrenia.common.view.STLoadingView;

public final class FragmentHomeCelebrityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rccCelebrity;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final STLoadingView stlLoading;

  @NonNull
  public final EmptyView vEmpty;

  private FragmentHomeCelebrityBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rccCelebrity, @NonNull SwipeRefreshLayout srl,
      @NonNull STLoadingView stlLoading, @NonNull EmptyView vEmpty) {
    this.rootView = rootView;
    this.rccCelebrity = rccCelebrity;
    this.srl = srl;
    this.stlLoading = stlLoading;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCelebrityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCelebrityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only. Attaching follows separately and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCelebrityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The lookups run in the order of the constructor's parameters, and id tracks each one. If
      // srl's ID is missing, the message names R.id.d11 even though the RecyclerView was already
      // found.
      id = R.id.cf5;
      RecyclerView rccCelebrity = rootView.findViewById(R.id.cf5);
      if (rccCelebrity == null) {
        break missingId;
      }

      id = R.id.d11;
      SwipeRefreshLayout srl = rootView.findViewById(R.id.d11);
      if (srl == null) {
        break missingId;
      }

      id = R.id.d2i;
      STLoadingView stlLoading = rootView.findViewById(R.id.d2i);
      if (stlLoading == null) {
        break missingId;
      }

      id = R.id.e_w;
      EmptyView vEmpty = rootView.findViewById(R.id.e_w);
      if (vEmpty == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root that is not a FrameLayout therefore
      // throws ClassCastException rather than the missing-view error.
      return new FragmentHomeCelebrityBinding((FrameLayout) rootView, rccCelebrity, srl, stlLoading,
          vEmpty);
    }
    // Reached only through a break; the resource name of the last ID tried becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
