/*
 * Binds a fragment layout with a RelativeLayout root to ten typed child views. inflate creates the
 * tree without attaching it, optionally adds it to a parent, and then hands it to bind. bind looks
 * up each child in a fixed order and builds the binding only when all ten are found. Otherwise the
 * first missing ID's resource name goes into a NullPointerException, and no binding is returned.
 * The root must be a RelativeLayout, because bind casts it to that type after the lookups succeed.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.EmptyView;
import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager;
import com.lorrenia.quasato.view.SearchSwitcherView;

/**
 * The constructor is private, so a binding exists only after bind has found every required child.
 * Its final fields then keep those views for the binding's lifetime.
 */
public final class FragmentNewHomeContainerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * None of the public fields can be null, because bind gives up before construction whenever a
   * lookup fails.
   */
  @NonNull
  public final FrameLayout bannerTop;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ImageView ivTask;

  @NonNull
  public final LinearLayout lytTabHeader;

  @NonNull
  public final SearchSwitcherView searchSwitcher;

  @NonNull
  public final View statusBar;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final STLoadingView vLoading;

  @NonNull
  public final CompatibleRtlViewPager vPager;

  @NonNull
  public final View vTaskTipPoint;

  /**
   * Stores the arguments as they are, with no checks; bind is the only caller and has already
   * rejected any null views.
   */
  private FragmentNewHomeContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerTop, @NonNull EmptyView emptyView, @NonNull ImageView ivTask,
      @NonNull LinearLayout lytTabHeader, @NonNull SearchSwitcherView searchSwitcher,
      @NonNull View statusBar, @NonNull SlidingTabLayout tabLayout, @NonNull STLoadingView vLoading,
      @NonNull CompatibleRtlViewPager vPager, @NonNull View vTaskTipPoint) {
    this.rootView = rootView;
    this.bannerTop = bannerTop;
    this.emptyView = emptyView;
    this.ivTask = ivTask;
    this.lytTabHeader = lytTabHeader;
    this.searchSwitcher = searchSwitcher;
    this.statusBar = statusBar;
    this.tabLayout = tabLayout;
    this.vLoading = vLoading;
    this.vPager = vPager;
    this.vTaskTipPoint = vTaskTipPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewHomeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the new root and not parent.
    // Attaching is done separately below when the caller asks for it.
    View root = inflater.inflate(R.layout.v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomeContainerBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the code after the block can tell which ID was missing.
    int id;
    // Each break exits this block and skips the return, sending control to the exception below.
    // For example, a null tabLayout lookup breaks with id equal to R.id.d4b, and the first seven
    // views are found but discarded.
    missingId: {
      id = R.id.j6;
      FrameLayout bannerTop = rootView.findViewById(R.id.j6);
      if (bannerTop == null) {
        break missingId;
      }

      id = R.id.a4s;
      // findViewById searches the whole subtree under rootView. A match of the wrong class throws
      // a ClassCastException on assignment instead of being treated as missing.
      EmptyView emptyView = rootView.findViewById(R.id.a4s);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.b93;
      ImageView ivTask = rootView.findViewById(R.id.b93);
      if (ivTask == null) {
        break missingId;
      }

      id = R.id.bym;
      LinearLayout lytTabHeader = rootView.findViewById(R.id.bym);
      if (lytTabHeader == null) {
        break missingId;
      }

      id = R.id.cu0;
      SearchSwitcherView searchSwitcher = rootView.findViewById(R.id.cu0);
      if (searchSwitcher == null) {
        break missingId;
      }

      id = R.id.d1m;
      View statusBar = rootView.findViewById(R.id.d1m);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.d4b;
      SlidingTabLayout tabLayout = rootView.findViewById(R.id.d4b);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.ean;
      STLoadingView vLoading = rootView.findViewById(R.id.ean);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.eat;
      CompatibleRtlViewPager vPager = rootView.findViewById(R.id.eat);
      if (vPager == null) {
        break missingId;
      }

      id = R.id.ebe;
      View vTaskTipPoint = rootView.findViewById(R.id.ebe);
      if (vTaskTipPoint == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only here, after all ten lookups pass. A different root
      // type throws a ClassCastException.
      return new FragmentNewHomeContainerBinding((RelativeLayout) rootView, bannerTop, emptyView,
          ivTask, lytTabHeader, searchSwitcher, statusBar, tabLayout, vLoading, vPager,
          vTaskTipPoint);
    }
    // The numeric id is converted to its resource name, so the exception message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
