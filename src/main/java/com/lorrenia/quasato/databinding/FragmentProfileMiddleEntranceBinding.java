/*
 * Binds a FrameLayout-rooted layout holding a ViewPager and a LinearLayout of point views to two
 * typed fields. The inflate methods inflate the layout unattached and add it to a parent only on
 * request, then call bind. bind requires both ids and throws NullPointerException naming the first
 * one absent.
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
import androidx.viewpager.widget.ViewPager;

import com.horadrim.android.sargam.R;

public final class FragmentProfileMiddleEntranceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llPointContainer;

  @NonNull
  public final ViewPager newEntranceViewpager;

  private FragmentProfileMiddleEntranceBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llPointContainer, @NonNull ViewPager newEntranceViewpager) {
    this.rootView = rootView;
    this.llPointContainer = llPointContainer;
    this.newEntranceViewpager = newEntranceViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileMiddleEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileMiddleEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching requires a non-null parent; the parent also supplies the root's LayoutParams
    // during inflation.
    View root = inflater.inflate(R.layout.wq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileMiddleEntranceBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bor;
      LinearLayout llPointContainer = rootView.findViewById(id);
      if (llPointContainer == null) {
        break missingId;
      }

      // Checked only after llPointContainer is found, so when both views are absent the message
      // names llPointContainer's id.
      id = R.id.c4o;
      ViewPager newEntranceViewpager = rootView.findViewById(id);
      if (newEntranceViewpager == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, even though both
      // lookups succeeded.
      return new FragmentProfileMiddleEntranceBinding((FrameLayout) rootView, llPointContainer,
          newEntranceViewpager);
    }
    // Builds the message from the id left by the failed lookup, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
