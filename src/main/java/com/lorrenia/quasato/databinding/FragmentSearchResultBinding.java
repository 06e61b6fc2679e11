/*
 * Binds the search-result layout, whose root is a FrameLayout, to typed references to its six
 * required children. inflate builds the tree, optionally adds it to a parent, and hands it to
 * bind, which checks each lookup in turn and throws naming the first id that is missing.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager;

public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ktvSearchFragment;

  @NonNull
  public final View lyNoNetwork;

  @NonNull
  public final LinearLayout lytResult;

  @NonNull
  public final STLoadingView pbLoading;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final CompatibleRtlViewPager viewPager;

  private FragmentSearchResultBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout ktvSearchFragment, @NonNull View lyNoNetwork,
      @NonNull LinearLayout lytResult, @NonNull STLoadingView pbLoading,
      @NonNull SlidingTabLayout tabLayout, @NonNull CompatibleRtlViewPager viewPager) {
    this.rootView = rootView;
    this.ktvSearchFragment = ktvSearchFragment;
    this.lyNoNetwork = lyNoNetwork;
    this.lytResult = lytResult;
    this.pbLoading = pbLoading;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root; adding it to the
    // parent is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.x5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the shared error path below, with id set
    // to the view that was not found.
    missingId: {
      id = R.id.ktv_search_fragment;
      FrameLayout ktvSearchFragment = rootView.findViewById(R.id.ktv_search_fragment);
      if (ktvSearchFragment == null) {
        break missingId;
      }

      id = R.id.bss;
      // Typed as plain View, so this check only requires a view with this id to exist, of any
      // class.
      View lyNoNetwork = rootView.findViewById(R.id.bss);
      if (lyNoNetwork == null) {
        break missingId;
      }

      id = R.id.bxl;
      LinearLayout lytResult = rootView.findViewById(R.id.bxl);
      if (lytResult == null) {
        break missingId;
      }

      id = R.id.c88;
      // R.id.c88 is also looked up as a ProgressBar in the hot-history binding; findViewById
      // searches only this root's tree, so the type that must match depends on which layout is
      // bound.
      STLoadingView pbLoading = rootView.findViewById(R.id.c88);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.d44;
      SlidingTabLayout tabLayout = rootView.findViewById(R.id.d44);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.edb;
      CompatibleRtlViewPager viewPager = rootView.findViewById(R.id.edb);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, before any binding is
      // returned.
      return new FragmentSearchResultBinding((FrameLayout) rootView, ktvSearchFragment, lyNoNetwork,
          lytResult, pbLoading, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
