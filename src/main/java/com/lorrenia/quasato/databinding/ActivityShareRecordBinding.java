/*
 * Wraps one inflated layout whose root is a RelativeLayout and holds typed references to its
 * required child views, three of them as nested bindings for included sub-layouts. Both inflate
 * overloads end in bind, which looks up every child by id and either returns a fully populated
 * instance or throws, naming the first id that could not be found. All fields are final and are
 * set once by the private constructor, so a binding can only come from bind and never holds a null
 * reference.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.quasato.recommend.SMLiveRecommendView;
import com.lorrenia.quasato.recommend.SMPartyRecommendView;
import com.lorrenia.quasato.share.ui.ShareRecordShareHolder;

public final class ActivityShareRecordBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind casts whatever view it receives to RelativeLayout, so a root of
   * another type fails with a ClassCastException, not with the missing-view exception.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout familyFollowContainer;

  @NonNull
  public final ImageView ivGrade;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final SMLiveRecommendView lytLiveRecommend;

  @NonNull
  public final SMPartyRecommendView lytPartyRecommend;

  @NonNull
  public final FrameLayout lytRecommendFamily;

  @NonNull
  public final ShareRecordShareHolder rlShareHolder;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView shareBgImg;

  /**
   * A nested binding rather than a view. Its children are reached through it, and it is built by
   * that class's bind from the included view found under its id.
   */
  @NonNull
  public final LayoutShareRecordFollowBinding shareRecordFollow;

  @NonNull
  public final LayoutShareRecordRankBinding shareRecordRank;

  @NonNull
  public final LayoutShareRecordToolbarBinding toolBar;

  @NonNull
  public final TextView tvAutoPlaylistTip;

  @NonNull
  public final TextView tvBetterThan;

  @NonNull
  public final TextView tvNoGrade;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private ActivityShareRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull FrameLayout familyFollowContainer,
      @NonNull ImageView ivGrade, @NonNull LinearLayout layoutContainer,
      @NonNull SMLiveRecommendView lytLiveRecommend,
      @NonNull SMPartyRecommendView lytPartyRecommend, @NonNull FrameLayout lytRecommendFamily,
      @NonNull ShareRecordShareHolder rlShareHolder, @NonNull ScrollView scrollView,
      @NonNull ImageView shareBgImg, @NonNull LayoutShareRecordFollowBinding shareRecordFollow,
      @NonNull LayoutShareRecordRankBinding shareRecordRank,
      @NonNull LayoutShareRecordToolbarBinding toolBar, @NonNull TextView tvAutoPlaylistTip,
      @NonNull TextView tvBetterThan, @NonNull TextView tvNoGrade) {
    this.rootView = rootView;
    this.container = container;
    this.familyFollowContainer = familyFollowContainer;
    this.ivGrade = ivGrade;
    this.layoutContainer = layoutContainer;
    this.lytLiveRecommend = lytLiveRecommend;
    this.lytPartyRecommend = lytPartyRecommend;
    this.lytRecommendFamily = lytRecommendFamily;
    this.rlShareHolder = rlShareHolder;
    this.scrollView = scrollView;
    this.shareBgImg = shareBgImg;
    this.shareRecordFollow = shareRecordFollow;
    this.shareRecordRank = shareRecordRank;
    this.toolBar = toolBar;
    this.tvAutoPlaylistTip = tvAutoPlaylistTip;
    this.tvBetterThan = tvBetterThan;
    this.tvNoGrade = tvNoGrade;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * layout attributes from XML are not turned into params, and the view is left detached.
   */
  @NonNull
  public static ActivityShareRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; bind needs that root. Attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.em, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. For
    // example, if the view under R.id.bwb is absent, id holds R.id.bwb and none of the later ids
    // are searched. A run through the whole block returns, so the code after it runs only for a
    // missing view.
    missingId: {
      id = R.id.xn;
      LinearLayout container = rootView.findViewById(R.id.xn);
      if (container == null) {
        break missingId;
      }

      id = R.id.family_follow_container;
      FrameLayout familyFollowContainer = rootView.findViewById(R.id.family_follow_container);
      if (familyFollowContainer == null) {
        break missingId;
      }

      id = R.id.b2b;
      ImageView ivGrade = rootView.findViewById(R.id.b2b);
      if (ivGrade == null) {
        break missingId;
      }

      id = R.id.bbt;
      LinearLayout layoutContainer = rootView.findViewById(R.id.bbt);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.bwb;
      SMLiveRecommendView lytLiveRecommend = rootView.findViewById(R.id.bwb);
      if (lytLiveRecommend == null) {
        break missingId;
      }

      id = R.id.bwt;
      SMPartyRecommendView lytPartyRecommend = rootView.findViewById(R.id.bwt);
      if (lytPartyRecommend == null) {
        break missingId;
      }

      id = R.id.bx7;
      FrameLayout lytRecommendFamily = rootView.findViewById(R.id.bx7);
      if (lytRecommendFamily == null) {
        break missingId;
      }

      id = R.id.cnf;
      ShareRecordShareHolder rlShareHolder = rootView.findViewById(R.id.cnf);
      if (rlShareHolder == null) {
        break missingId;
      }

      id = R.id.ctf;
      ScrollView scrollView = rootView.findViewById(R.id.ctf);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.cvc;
      ImageView shareBgImg = rootView.findViewById(R.id.cvc);
      if (shareBgImg == null) {
        break missingId;
      }

      id = R.id.cvp;
      View shareRecordFollow = rootView.findViewById(R.id.cvp);
      if (shareRecordFollow == null) {
        break missingId;
      }
      // This wrapping happens before the later lookups, so the nested binding is built even when a
      // later view turns out to be missing and the whole call then throws.
      LayoutShareRecordFollowBinding binding_shareRecordFollow = LayoutShareRecordFollowBinding.bind(shareRecordFollow);

      id = R.id.cvq;
      View shareRecordRank = rootView.findViewById(R.id.cvq);
      if (shareRecordRank == null) {
        break missingId;
      }
      LayoutShareRecordRankBinding binding_shareRecordRank = LayoutShareRecordRankBinding.bind(shareRecordRank);

      id = R.id.d8_;
      View toolBar = rootView.findViewById(R.id.d8_);
      if (toolBar == null) {
        break missingId;
      }
      LayoutShareRecordToolbarBinding binding_toolBar = LayoutShareRecordToolbarBinding.bind(toolBar);

      id = R.id.dag;
      TextView tvAutoPlaylistTip = rootView.findViewById(R.id.dag);
      if (tvAutoPlaylistTip == null) {
        break missingId;
      }

      id = R.id.das;
      TextView tvBetterThan = rootView.findViewById(R.id.das);
      if (tvBetterThan == null) {
        break missingId;
      }

      id = R.id.dn8;
      TextView tvNoGrade = rootView.findViewById(R.id.dn8);
      if (tvNoGrade == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a wrong root type is reported
      // after the id checks, not before them.
      return new ActivityShareRecordBinding((RelativeLayout) rootView, container,
          familyFollowContainer, ivGrade, layoutContainer, lytLiveRecommend, lytPartyRecommend,
          lytRecommendFamily, rlShareHolder, scrollView, shareBgImg, binding_shareRecordFollow,
          binding_shareRecordRank, binding_toolBar, tvAutoPlaylistTip, tvBetterThan, tvNoGrade);
    }
    // getResourceName gives the full resource name in the form package:id/entry, which makes the
    // message name the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time brings a layout mismatch to light at once, instead of as a null
    // dereference later in code that trusts these non-null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
