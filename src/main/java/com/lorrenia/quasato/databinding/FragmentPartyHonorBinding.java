/*
 * Binds a layout whose root is a LinearLayout, exposing a CompatibleRtlViewPager and a
 * SlidingTabLayout found by id in that order. inflate builds the tree from R.layout.vk and passes
 * it to bind, which throws a NullPointerException naming the first missing id, so a returned
 * instance always holds both views.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager;

public final class FragmentPartyHonorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CompatibleRtlViewPager pager;

  @NonNull
  public final SlidingTabLayout tabLayout;

  private FragmentPartyHonorBinding(@NonNull LinearLayout rootView,
      @NonNull CompatibleRtlViewPager pager, @NonNull SlidingTabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartyHonorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView rather than by the inflater, so with attachToParent true the
   * parent must be non-null.
   */
  @NonNull
  public static FragmentPartyHonorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartyHonorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each id is stored before its lookup so the code after this block can name whichever one was
    // missing.
    missingId: {
      id = R.id.c7e;
      CompatibleRtlViewPager pager = rootView.findViewById(R.id.c7e);
      if (pager == null) {
        break missingId;
      }

      id = R.id.d4b;
      SlidingTabLayout tabLayout = rootView.findViewById(R.id.d4b);
      if (tabLayout == null) {
        break missingId;
      }

      // Both children were found, but the cast still throws ClassCastException if the layout's
      // root is not a LinearLayout.
      return new FragmentPartyHonorBinding((LinearLayout) rootView, pager, tabLayout);
    }
    // Resolves the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
