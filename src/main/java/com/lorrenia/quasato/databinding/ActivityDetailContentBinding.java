/*
 * Binds a CoordinatorLayout-rooted layout to typed references for fifteen views, among them an
 * AppBarLayout, a CollapsingToolbarLayout, a SlidingTabLayout, a ViewPager, an AvatarView and a
 * PlayStatusBar. The inflate overloads build the tree and pass its root to bind. bind resolves
 * every child by id and throws a NullPointerException naming the first one it cannot find. The
 * coordinator field is the root itself rather than a looked-up child, so it and getRoot return the
 * same object.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.view.PlayStatusBar;

public final class ActivityDetailContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View appbarLine;

  /**
   * Same object as rootView; bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final AvatarView imgUsrCover;

  @NonNull
  public final FrameLayout lytContent;

  @NonNull
  public final AppBarLayout lytHeader;

  @NonNull
  public final RelativeLayout lytTitle;

  @NonNull
  public final CollapsingToolbarLayout lytTopbar;

  @NonNull
  public final PlayStatusBar playStatusBar;

  @NonNull
  public final SlidingTabLayout stlFettle;

  @NonNull
  public final TextView txtLike;

  @NonNull
  public final TextView txtShare;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ViewPager vpgFettle;

  /**
   * Arguments arrive in the order bind resolves them; all are non-null because bind throws before
   * reaching the constructor if any lookup fails.
   */
  private ActivityDetailContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View appbarLine, @NonNull CoordinatorLayout coordinator, @NonNull ImageView imgBack,
      @NonNull ImageView imgMore, @NonNull AvatarView imgUsrCover, @NonNull FrameLayout lytContent,
      @NonNull AppBarLayout lytHeader, @NonNull RelativeLayout lytTitle,
      @NonNull CollapsingToolbarLayout lytTopbar, @NonNull PlayStatusBar playStatusBar,
      @NonNull SlidingTabLayout stlFettle, @NonNull TextView txtLike, @NonNull TextView txtShare,
      @NonNull TextView txtTitle, @NonNull ViewPager vpgFettle) {
    this.rootView = rootView;
    this.appbarLine = appbarLine;
    this.coordinator = coordinator;
    this.imgBack = imgBack;
    this.imgMore = imgMore;
    this.imgUsrCover = imgUsrCover;
    this.lytContent = lytContent;
    this.lytHeader = lytHeader;
    this.lytTitle = lytTitle;
    this.lytTopbar = lytTopbar;
    this.playStatusBar = playStatusBar;
    this.stlFettle = stlFettle;
    this.txtLike = txtLike;
    this.txtShare = txtShare;
    this.txtTitle = txtTitle;
    this.vpgFettle = vpgFettle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout's own root, which bind
    // needs to cast to CoordinatorLayout; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.b1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    // Lookups run in field order, and id is updated before each one so that the error path after
    // the block reports the view that actually failed, not an earlier one.
    missingId: {
      id = R.id.gh;
      View appbarLine = rootView.findViewById(R.id.gh);
      if (appbarLine == null) {
        break missingId;
      }

      // No lookup is needed here because the root is the coordinator. The cast throws
      // ClassCastException if bind is given a view of another type, before any later child is
      // searched.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.anj;
      ImageView imgBack = rootView.findViewById(R.id.anj);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.apy;
      ImageView imgMore = rootView.findViewById(R.id.apy);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.as5;
      AvatarView imgUsrCover = rootView.findViewById(R.id.as5);
      if (imgUsrCover == null) {
        break missingId;
      }

      id = R.id.bu4;
      FrameLayout lytContent = rootView.findViewById(R.id.bu4);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.bvm;
      AppBarLayout lytHeader = rootView.findViewById(R.id.bvm);
      if (lytHeader == null) {
        break missingId;
      }

      id = R.id.byr;
      RelativeLayout lytTitle = rootView.findViewById(R.id.byr);
      if (lytTitle == null) {
        break missingId;
      }

      id = R.id.byw;
      CollapsingToolbarLayout lytTopbar = rootView.findViewById(R.id.byw);
      if (lytTopbar == null) {
        break missingId;
      }

      id = R.id.ca2;
      PlayStatusBar playStatusBar = rootView.findViewById(R.id.ca2);
      if (playStatusBar == null) {
        break missingId;
      }

      id = R.id.d2h;
      SlidingTabLayout stlFettle = rootView.findViewById(R.id.d2h);
      if (stlFettle == null) {
        break missingId;
      }

      id = R.id.e30;
      TextView txtLike = rootView.findViewById(R.id.e30);
      if (txtLike == null) {
        break missingId;
      }

      id = R.id.e5t;
      TextView txtShare = rootView.findViewById(R.id.e5t);
      if (txtShare == null) {
        break missingId;
      }

      id = R.id.e76;
      TextView txtTitle = rootView.findViewById(R.id.e76);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.efm;
      // Last required child; if the thirteen lookups before it succeeded but this one returns
      // null, id still equals R.id.efm and the exception names that resource.
      ViewPager vpgFettle = rootView.findViewById(R.id.efm);
      if (vpgFettle == null) {
        break missingId;
      }

      return new ActivityDetailContentBinding((CoordinatorLayout) rootView, appbarLine, coordinator,
          imgBack, imgMore, imgUsrCover, lytContent, lytHeader, lytTitle, lytTopbar, playStatusBar,
          stlFettle, txtLike, txtShare, txtTitle, vpgFettle);
    }
    // getResourceName turns the numeric id into the package:type/entry form, so the message
    // identifies the view by its XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
