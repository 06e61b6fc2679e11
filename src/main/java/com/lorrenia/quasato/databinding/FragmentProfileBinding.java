/*
 * Binds one profile layout whose root is a FrameLayout, giving callers a typed, final reference to
 * each of its id-bearing views. Either inflate method inflates the layout without attaching it,
 * adds it to the parent only when asked, and passes the root to bind. bind looks up every view in
 * a fixed order and builds the binding only if all of them are found. Otherwise it throws
 * NullPointerException naming the first id that is absent, so a binding object never holds a null
 * view.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.TranslucentTopBar;
import com.lorrenia.framework.view.CompatSwipeRefreshLayout;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.quasato.online.view.ProfileVideoAnimationView;
import com.lorrenia.quasato.profile.view.ProfileTitleItemView;
import com.lorrenia.quasato.profile.view.ProfileVisitAnimView;

/**
 * Instances come only from bind, through the static inflate or bind methods, because the
 * constructor is private.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind; getRoot returns it typed as FrameLayout, so
   * callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View failedDivider;

  @NonNull
  public final FrameLayout flFollowersAndFollowingLayout;

  @NonNull
  public final AppCompatImageView imgAction;

  @NonNull
  public final AppCompatImageView ivMessageFragmentProfile;

  @NonNull
  public final LinearLayout llFollowFragmentProfile;

  @NonNull
  public final LinearLayout llInvite;

  @NonNull
  public final LinearLayout llMessageFragmentProfile;

  @NonNull
  public final LinearLayout llProfileInfoFragmentOverview;

  @NonNull
  public final LinearLayout llVipExpire;

  @NonNull
  public final LinearLayout lytAction;

  @NonNull
  public final CompatSwipeRefreshLayout lytContainer;

  @NonNull
  public final CoordinatorLayout lytCoordinatorLayout;

  @NonNull
  public final LinearLayout lytError;

  @NonNull
  public final LinearLayout lytFailed;

  @NonNull
  public final AppBarLayout lytHeader;

  /**
   * lytItem1 to lytItem4 share one view type but each is looked up by its own id, so swapping ids
   * in the layout silently swaps which field refers to which item.
   */
  @NonNull
  public final ProfileTitleItemView lytItem1;

  @NonNull
  public final ProfileTitleItemView lytItem2;

  @NonNull
  public final ProfileTitleItemView lytItem3;

  @NonNull
  public final ProfileTitleItemView lytItem4;

  @NonNull
  public final TranslucentTopBar lytTitle;

  @NonNull
  public final CollapsingToolbarLayout lytTopbar;

  @NonNull
  public final Space paddingSpace;

  @NonNull
  public final Space spcError;

  @NonNull
  public final FrameLayout stbDuetBanner;

  @NonNull
  public final FrameLayout stbFamilyGroup;

  @NonNull
  public final FrameLayout stbNewEntrance;

  @NonNull
  public final EnhancedRelativeLayout stbOverview;

  @NonNull
  public final FrameLayout stbProducts;

  @NonNull
  public final FrameLayout stbPymk;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvInviteBtn;

  @NonNull
  public final TextView tvInviteContent;

  @NonNull
  public final AppCompatTextView tvMessageFragmentProfile;

  @NonNull
  public final AppCompatTextView txtAction;

  @NonNull
  public final AppCompatTextView txtFailed;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final ProfileVisitAnimView userVipAnimLayout;

  @NonNull
  public final View vOperationMidSplineFragmentProfile;

  @NonNull
  public final View vOverviewBottom;

  @NonNull
  public final ProfileVideoAnimationView vavAlbumForeground;

  private FragmentProfileBinding(@NonNull FrameLayout rootView, @NonNull View failedDivider,
      @NonNull FrameLayout flFollowersAndFollowingLayout, @NonNull AppCompatImageView imgAction,
      @NonNull AppCompatImageView ivMessageFragmentProfile,
      @NonNull LinearLayout llFollowFragmentProfile, @NonNull LinearLayout llInvite,
      @NonNull LinearLayout llMessageFragmentProfile,
      @NonNull LinearLayout llProfileInfoFragmentOverview, @NonNull LinearLayout llVipExpire,
      @NonNull LinearLayout lytAction, @NonNull CompatSwipeRefreshLayout lytContainer,
      @NonNull CoordinatorLayout lytCoordinatorLayout, @NonNull LinearLayout lytError,
      @NonNull LinearLayout lytFailed, @NonNull AppBarLayout lytHeader,
      @NonNull ProfileTitleItemView lytItem1, @NonNull ProfileTitleItemView lytItem2,
      @NonNull ProfileTitleItemView lytItem3, @NonNull ProfileTitleItemView lytItem4,
      @NonNull TranslucentTopBar lytTitle, @NonNull CollapsingToolbarLayout lytTopbar,
      @NonNull Space paddingSpace, @NonNull Space spcError, @NonNull FrameLayout stbDuetBanner,
      @NonNull FrameLayout stbFamilyGroup, @NonNull FrameLayout stbNewEntrance,
      @NonNull EnhancedRelativeLayout stbOverview, @NonNull FrameLayout stbProducts,
      @NonNull FrameLayout stbPymk, @NonNull View topLine, @NonNull TextView tvInviteBtn,
      @NonNull TextView tvInviteContent, @NonNull AppCompatTextView tvMessageFragmentProfile,
      @NonNull AppCompatTextView txtAction, @NonNull AppCompatTextView txtFailed,
      @NonNull AppCompatTextView txtTitle, @NonNull ProfileVisitAnimView userVipAnimLayout,
      @NonNull View vOperationMidSplineFragmentProfile, @NonNull View vOverviewBottom,
      @NonNull ProfileVideoAnimationView vavAlbumForeground) {
    // Each field is final and assigned exactly once here, so a binding keeps pointing at the same
    // views for its whole life.
    this.rootView = rootView;
    this.failedDivider = failedDivider;
    this.flFollowersAndFollowingLayout = flFollowersAndFollowingLayout;
    this.imgAction = imgAction;
    this.ivMessageFragmentProfile = ivMessageFragmentProfile;
    this.llFollowFragmentProfile = llFollowFragmentProfile;
    this.llInvite = llInvite;
    this.llMessageFragmentProfile = llMessageFragmentProfile;
    this.llProfileInfoFragmentOverview = llProfileInfoFragmentOverview;
    this.llVipExpire = llVipExpire;
    this.lytAction = lytAction;
    this.lytContainer = lytContainer;
    this.lytCoordinatorLayout = lytCoordinatorLayout;
    this.lytError = lytError;
    this.lytFailed = lytFailed;
    this.lytHeader = lytHeader;
    this.lytItem1 = lytItem1;
    this.lytItem2 = lytItem2;
    this.lytItem3 = lytItem3;
    this.lytItem4 = lytItem4;
    this.lytTitle = lytTitle;
    this.lytTopbar = lytTopbar;
    this.paddingSpace = paddingSpace;
    this.spcError = spcError;
    this.stbDuetBanner = stbDuetBanner;
    this.stbFamilyGroup = stbFamilyGroup;
    this.stbNewEntrance = stbNewEntrance;
    this.stbOverview = stbOverview;
    this.stbProducts = stbProducts;
    this.stbPymk = stbPymk;
    this.topLine = topLine;
    this.tvInviteBtn = tvInviteBtn;
    this.tvInviteContent = tvInviteContent;
    this.tvMessageFragmentProfile = tvMessageFragmentProfile;
    this.txtAction = txtAction;
    this.txtFailed = txtFailed;
    this.txtTitle = txtTitle;
    this.userVipAnimLayout = userVipAnimLayout;
    this.vOperationMidSplineFragmentProfile = vOperationMidSplineFragmentProfile;
    this.vOverviewBottom = vOverviewBottom;
    this.vavAlbumForeground = vavAlbumForeground;
  }

  /**
   * Returns the layout's root, which is the view to hand to the fragment or container that
   * displays this layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false; with no parent, LayoutInflater creates no
   * LayoutParams for the root, so its layout_* attributes are ignored until it is added somewhere.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build LayoutParams suited to
    // that parent without adding the root yet.
    View root = inflater.inflate(R.layout.wo, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView; callers that
    // pass true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing view still fails here even if the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a FrameLayout, or the cast in the constructor call
   * throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    // Every break below jumps past the return to the exception code, so only the first missing
    // view is reported and no later lookups run.
    missingId: {
      // Lookups run in this order, which decides which id is reported. For example, if both
      // imgAction and txtTitle are absent, the message names imgAction's id because it is checked
      // earlier.
      id = R.id.a7k;
      // findViewById is generic, so the found view is cast to the declared type at assignment; a
      // view with the right id but another class throws ClassCastException rather than reaching
      // the null check.
      View failedDivider = rootView.findViewById(id);
      if (failedDivider == null) {
        break missingId;
      }

      id = R.id.a9q;
      FrameLayout flFollowersAndFollowingLayout = rootView.findViewById(id);
      if (flFollowersAndFollowingLayout == null) {
        break missingId;
      }

      id = R.id.an2;
      AppCompatImageView imgAction = rootView.findViewById(id);
      if (imgAction == null) {
        break missingId;
      }

      id = R.id.b4n;
      AppCompatImageView ivMessageFragmentProfile = rootView.findViewById(id);
      if (ivMessageFragmentProfile == null) {
        break missingId;
      }

      id = R.id.bnk;
      LinearLayout llFollowFragmentProfile = rootView.findViewById(id);
      if (llFollowFragmentProfile == null) {
        break missingId;
      }

      id = R.id.bns;
      LinearLayout llInvite = rootView.findViewById(id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.bo6;
      LinearLayout llMessageFragmentProfile = rootView.findViewById(id);
      if (llMessageFragmentProfile == null) {
        break missingId;
      }

      id = R.id.bou;
      LinearLayout llProfileInfoFragmentOverview = rootView.findViewById(id);
      if (llProfileInfoFragmentOverview == null) {
        break missingId;
      }

      id = R.id.bqp;
      LinearLayout llVipExpire = rootView.findViewById(id);
      if (llVipExpire == null) {
        break missingId;
      }

      id = R.id.bt5;
      LinearLayout lytAction = rootView.findViewById(id);
      if (lytAction == null) {
        break missingId;
      }

      // Unlike the detail layout, where the root itself is lytContainer, this container is found
      // somewhere below the root.
      id = R.id.bu2;
      CompatSwipeRefreshLayout lytContainer = rootView.findViewById(id);
      if (lytContainer == null) {
        break missingId;
      }

      id = R.id.bu8;
      CoordinatorLayout lytCoordinatorLayout = rootView.findViewById(id);
      if (lytCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.bup;
      LinearLayout lytError = rootView.findViewById(id);
      if (lytError == null) {
        break missingId;
      }

      id = R.id.but;
      LinearLayout lytFailed = rootView.findViewById(id);
      if (lytFailed == null) {
        break missingId;
      }

      id = R.id.bvm;
      AppBarLayout lytHeader = rootView.findViewById(id);
      if (lytHeader == null) {
        break missingId;
      }

      id = R.id.bvy;
      ProfileTitleItemView lytItem1 = rootView.findViewById(id);
      if (lytItem1 == null) {
        break missingId;
      }

      id = R.id.bvz;
      ProfileTitleItemView lytItem2 = rootView.findViewById(id);
      if (lytItem2 == null) {
        break missingId;
      }

      id = R.id.bw0;
      ProfileTitleItemView lytItem3 = rootView.findViewById(id);
      if (lytItem3 == null) {
        break missingId;
      }

      id = R.id.bw1;
      ProfileTitleItemView lytItem4 = rootView.findViewById(id);
      if (lytItem4 == null) {
        break missingId;
      }

      id = R.id.byr;
      TranslucentTopBar lytTitle = rootView.findViewById(id);
      if (lytTitle == null) {
        break missingId;
      }

      id = R.id.byw;
      CollapsingToolbarLayout lytTopbar = rootView.findViewById(id);
      if (lytTopbar == null) {
        break missingId;
      }

      id = R.id.c7c;
      Space paddingSpace = rootView.findViewById(id);
      if (paddingSpace == null) {
        break missingId;
      }

      id = R.id.czu;
      Space spcError = rootView.findViewById(id);
      if (spcError == null) {
        break missingId;
      }

      id = R.id.d1q;
      FrameLayout stbDuetBanner = rootView.findViewById(id);
      if (stbDuetBanner == null) {
        break missingId;
      }

      id = R.id.d1s;
      FrameLayout stbFamilyGroup = rootView.findViewById(id);
      if (stbFamilyGroup == null) {
        break missingId;
      }

      id = R.id.d20;
      FrameLayout stbNewEntrance = rootView.findViewById(id);
      if (stbNewEntrance == null) {
        break missingId;
      }

      id = R.id.d21;
      EnhancedRelativeLayout stbOverview = rootView.findViewById(id);
      if (stbOverview == null) {
        break missingId;
      }

      id = R.id.d22;
      FrameLayout stbProducts = rootView.findViewById(id);
      if (stbProducts == null) {
        break missingId;
      }

      id = R.id.d24;
      FrameLayout stbPymk = rootView.findViewById(id);
      if (stbPymk == null) {
        break missingId;
      }

      id = R.id.d8o;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.dj6;
      TextView tvInviteBtn = rootView.findViewById(id);
      if (tvInviteBtn == null) {
        break missingId;
      }

      id = R.id.dja;
      TextView tvInviteContent = rootView.findViewById(id);
      if (tvInviteContent == null) {
        break missingId;
      }

      id = R.id.dll;
      AppCompatTextView tvMessageFragmentProfile = rootView.findViewById(id);
      if (tvMessageFragmentProfile == null) {
        break missingId;
      }

      id = R.id.e07;
      AppCompatTextView txtAction = rootView.findViewById(id);
      if (txtAction == null) {
        break missingId;
      }

      id = R.id.e1q;
      AppCompatTextView txtFailed = rootView.findViewById(id);
      if (txtFailed == null) {
        break missingId;
      }

      id = R.id.e76;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.e_5;
      ProfileVisitAnimView userVipAnimLayout = rootView.findViewById(id);
      if (userVipAnimLayout == null) {
        break missingId;
      }

      id = R.id.eaq;
      View vOperationMidSplineFragmentProfile = rootView.findViewById(id);
      if (vOperationMidSplineFragmentProfile == null) {
        break missingId;
      }

      id = R.id.eas;
      View vOverviewBottom = rootView.findViewById(id);
      if (vOverviewBottom == null) {
        break missingId;
      }

      id = R.id.ebp;
      ProfileVideoAnimationView vavAlbumForeground = rootView.findViewById(id);
      if (vavAlbumForeground == null) {
        break missingId;
      }

      // Reached only when all forty-one lookups succeed; the argument order must match the
      // constructor's parameter order, since several parameters share a type and a swap would
      // still compile.
      return new FragmentProfileBinding((FrameLayout) rootView, failedDivider,
          flFollowersAndFollowingLayout, imgAction, ivMessageFragmentProfile,
          llFollowFragmentProfile, llInvite, llMessageFragmentProfile, llProfileInfoFragmentOverview,
          llVipExpire, lytAction, lytContainer, lytCoordinatorLayout, lytError, lytFailed, lytHeader,
          lytItem1, lytItem2, lytItem3, lytItem4, lytTitle, lytTopbar, paddingSpace, spcError,
          stbDuetBanner, stbFamilyGroup, stbNewEntrance, stbOverview, stbProducts, stbPymk, topLine,
          tvInviteBtn, tvInviteContent, tvMessageFragmentProfile, txtAction, txtFailed, txtTitle,
          userVipAnimLayout, vOperationMidSplineFragmentProfile, vOverviewBottom, vavAlbumForeground);
    }
    // id still holds the value from the failed lookup. getResourceName turns it into the
    // package:id/entry form, and throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than a resource exception, so callers see one exception
    // type for any absent required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
