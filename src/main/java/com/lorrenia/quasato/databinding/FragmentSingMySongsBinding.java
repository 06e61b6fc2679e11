package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.horadrim.android.sargam.R;

/**
 * Holds the views of layout fragment_sing_my_songs: the tab strip and the pager of the my-songs
 * page.
 */
public final class FragmentSingMySongsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout vtbPager;

  @NonNull
  public final ViewPager vpgPager;

  private FragmentSingMySongsBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout vtbPager, @NonNull ViewPager vpgPager) {
    this.rootView = rootView;
    this.vtbPager = vtbPager;
    this.vpgPager = vpgPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingMySongsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingMySongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sing_my_songs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingMySongsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vtb_pager;
      SlidingTabLayout vtbPager = rootView.findViewById(R.id.vtb_pager);
      if (vtbPager == null) {
        break missingId;
      }

      id = R.id.vpg_pager;
      ViewPager vpgPager = rootView.findViewById(R.id.vpg_pager);
      if (vpgPager == null) {
        break missingId;
      }

      return new FragmentSingMySongsBinding((LinearLayout) rootView, vtbPager, vpgPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
