/*
 * Turns one inflated screen layout into an object whose final fields point at its named child
 * views, so callers reach them without their own lookups. Control runs one way: either inflate
 * overload inflates R.layout.er, optionally adds it to a parent, and passes the root to bind. bind
 * finds each child by id and only then calls the private constructor. The instance holds no
 * mutable state, since every field is assigned once and only read afterwards. A missing child
 * stops the process at the first absent id with a NullPointerException naming that id, so a partly
 * filled binding is never returned.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.TranslucentTopBar;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.quasato.user.view.UserNameView;
import com.lorrenia.quasato.view.CompatCollapsingToolbarLayout;
import com.lorrenia.quasato.view.FamilyRecommendCardView;
import com.lorrenia.quasato.view.PlayStatusBar;

/**
 * Instances come only from bind, because the constructor is private. Implementing ViewBinding lets
 * generic code get the root through getRoot without knowing the concrete layout.
 */
public final class ActivitySingSongDetailNewBinding implements ViewBinding {
  /**
   * The top-level view handed to bind, kept as a FrameLayout because bind casts it to that type;
   * getRoot returns this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is non-null once a binding exists, because bind throws before
   * construction when any lookup comes back null, so callers need no null checks on these
   * references.
   */
  @NonNull
  public final AppBarLayout ablActivitySingSongDetailNew;

  @NonNull
  public final TextView atvTitleActivitySingSongDetailNew;

  @NonNull
  public final TextView atvTitleOncoverActivitySingSongDetailNew;

  @NonNull
  public final LinearLayout btSingActivitySingSongDetail;

  @NonNull
  public final TextView btSingActivitySingSongDetailBottom;

  @NonNull
  public final LinearLayout btSingStart;

  @NonNull
  public final CoordinatorLayout clContainerSingSongDetail;

  @NonNull
  public final CompatCollapsingToolbarLayout ctlActivitySingSongDetailNew;

  @NonNull
  public final CardView cvCoverActivitySingSongDetailNew;

  /**
   * Typed only as View, so bind accepts any widget class with this id, and callers can use only
   * the base View API on it.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final FamilyRecommendCardView familyRecommendCardView;

  @NonNull
  public final RelativeLayout flSingCourse;

  @NonNull
  public final LinearLayout flSongLiveState;

  @NonNull
  public final ImageView ivBackActivitySingSongDetailNew;

  @NonNull
  public final ImageView ivCloseLoginGuide;

  @NonNull
  public final ImageView ivCoverActivitySingSongDetailNew;

  @NonNull
  public final ImageView ivCoverBgActivitySingSongDetailNew;

  @NonNull
  public final ImageView ivFree;

  @NonNull
  public final BadgeAvatarView ivRankUserAvatar;

  @NonNull
  public final ImageView ivSearchActivitySingSongDetailNew;

  @NonNull
  public final AvatarView ivSingCourseUserAvatar;

  @NonNull
  public final ImageView ivUploaderActivitySingSongDetailNew;

  @NonNull
  public final LinearLayout llLoginGuide;

  @NonNull
  public final LinearLayout llSingerNameOncoverActivitySingSongDetailNew;

  @NonNull
  public final PlayStatusBar playStatusBar;

  @NonNull
  public final RelativeLayout rlDailyIsTop;

  @NonNull
  public final RelativeLayout rlSingActivitySingSongDetailBottom;

  @NonNull
  public final RecyclerView rvSongLivePeople;

  @NonNull
  public final View singCourseLine;

  @NonNull
  public final View songLiveStateLine;

  @NonNull
  public final MultiTagTextView tcvSingTags;

  @NonNull
  public final SlidingTabLayout tlTabActivitySingSongDetailNew;

  @NonNull
  public final TranslucentTopBar ttbActivitySingSongDetailNew;

  @NonNull
  public final TextView tvOriginalSongCardActivitySingSongDetailNew;

  @NonNull
  public final TextView tvRecommendPartyLiveTitle;

  @NonNull
  public final TextView tvSingCourseContent;

  @NonNull
  public final TextView tvSingCourseStart;

  @NonNull
  public final TextView tvSingCourseTitle;

  @NonNull
  public final TextView tvSingCourseViewers;

  @NonNull
  public final TextView tvSingNumActivitySingSongDetailNew;

  @NonNull
  public final TextView tvSingStart;

  @NonNull
  public final TextView tvSingerNameOncoverActivitySingSongDetailNew;

  @NonNull
  public final TextView tvUploaderActivitySingSongDetailNew;

  @NonNull
  public final TextView txtSingRankDesc;

  @NonNull
  public final UserNameView txtSingUserName;

  @NonNull
  public final View vDailyIsTopShadow;

  @NonNull
  public final ViewPager vpActivitySingSongDetailNew;

  /**
   * The parameter order must match the argument list in bind exactly. Many neighbours share a
   * type, such as the long run of TextView parameters, so swapping two of them would still compile
   * but would wire each field to the other's view.
   */
  private ActivitySingSongDetailNewBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout ablActivitySingSongDetailNew,
      @NonNull TextView atvTitleActivitySingSongDetailNew,
      @NonNull TextView atvTitleOncoverActivitySingSongDetailNew,
      @NonNull LinearLayout btSingActivitySingSongDetail,
      @NonNull TextView btSingActivitySingSongDetailBottom, @NonNull LinearLayout btSingStart,
      @NonNull CoordinatorLayout clContainerSingSongDetail,
      @NonNull CompatCollapsingToolbarLayout ctlActivitySingSongDetailNew,
      @NonNull CardView cvCoverActivitySingSongDetailNew, @NonNull View dividerTop,
      @NonNull FamilyRecommendCardView familyRecommendCardView,
      @NonNull RelativeLayout flSingCourse, @NonNull LinearLayout flSongLiveState,
      @NonNull ImageView ivBackActivitySingSongDetailNew, @NonNull ImageView ivCloseLoginGuide,
      @NonNull ImageView ivCoverActivitySingSongDetailNew,
      @NonNull ImageView ivCoverBgActivitySingSongDetailNew, @NonNull ImageView ivFree,
      @NonNull BadgeAvatarView ivRankUserAvatar,
      @NonNull ImageView ivSearchActivitySingSongDetailNew,
      @NonNull AvatarView ivSingCourseUserAvatar,
      @NonNull ImageView ivUploaderActivitySingSongDetailNew, @NonNull LinearLayout llLoginGuide,
      @NonNull LinearLayout llSingerNameOncoverActivitySingSongDetailNew,
      @NonNull PlayStatusBar playStatusBar, @NonNull RelativeLayout rlDailyIsTop,
      @NonNull RelativeLayout rlSingActivitySingSongDetailBottom,
      @NonNull RecyclerView rvSongLivePeople, @NonNull View singCourseLine,
      @NonNull View songLiveStateLine, @NonNull MultiTagTextView tcvSingTags,
      @NonNull SlidingTabLayout tlTabActivitySingSongDetailNew,
      @NonNull TranslucentTopBar ttbActivitySingSongDetailNew,
      @NonNull TextView tvOriginalSongCardActivitySingSongDetailNew,
      @NonNull TextView tvRecommendPartyLiveTitle, @NonNull TextView tvSingCourseContent,
      @NonNull TextView tvSingCourseStart, @NonNull TextView tvSingCourseTitle,
      @NonNull TextView tvSingCourseViewers, @NonNull TextView tvSingNumActivitySingSongDetailNew,
      @NonNull TextView tvSingStart, @NonNull TextView tvSingerNameOncoverActivitySingSongDetailNew,
      @NonNull TextView tvUploaderActivitySingSongDetailNew, @NonNull TextView txtSingRankDesc,
      @NonNull UserNameView txtSingUserName, @NonNull View vDailyIsTopShadow,
      @NonNull ViewPager vpActivitySingSongDetailNew) {
    // Plain field copies with no checks; the non-null guarantee comes from bind, not from here.
    this.rootView = rootView;
    this.ablActivitySingSongDetailNew = ablActivitySingSongDetailNew;
    this.atvTitleActivitySingSongDetailNew = atvTitleActivitySingSongDetailNew;
    this.atvTitleOncoverActivitySingSongDetailNew = atvTitleOncoverActivitySingSongDetailNew;
    this.btSingActivitySingSongDetail = btSingActivitySingSongDetail;
    this.btSingActivitySingSongDetailBottom = btSingActivitySingSongDetailBottom;
    this.btSingStart = btSingStart;
    this.clContainerSingSongDetail = clContainerSingSongDetail;
    this.ctlActivitySingSongDetailNew = ctlActivitySingSongDetailNew;
    this.cvCoverActivitySingSongDetailNew = cvCoverActivitySingSongDetailNew;
    this.dividerTop = dividerTop;
    this.familyRecommendCardView = familyRecommendCardView;
    this.flSingCourse = flSingCourse;
    this.flSongLiveState = flSongLiveState;
    this.ivBackActivitySingSongDetailNew = ivBackActivitySingSongDetailNew;
    this.ivCloseLoginGuide = ivCloseLoginGuide;
    this.ivCoverActivitySingSongDetailNew = ivCoverActivitySingSongDetailNew;
    this.ivCoverBgActivitySingSongDetailNew = ivCoverBgActivitySingSongDetailNew;
    this.ivFree = ivFree;
    this.ivRankUserAvatar = ivRankUserAvatar;
    this.ivSearchActivitySingSongDetailNew = ivSearchActivitySingSongDetailNew;
    this.ivSingCourseUserAvatar = ivSingCourseUserAvatar;
    this.ivUploaderActivitySingSongDetailNew = ivUploaderActivitySingSongDetailNew;
    this.llLoginGuide = llLoginGuide;
    this.llSingerNameOncoverActivitySingSongDetailNew = llSingerNameOncoverActivitySingSongDetailNew;
    this.playStatusBar = playStatusBar;
    this.rlDailyIsTop = rlDailyIsTop;
    this.rlSingActivitySingSongDetailBottom = rlSingActivitySingSongDetailBottom;
    this.rvSongLivePeople = rvSongLivePeople;
    this.singCourseLine = singCourseLine;
    this.songLiveStateLine = songLiveStateLine;
    this.tcvSingTags = tcvSingTags;
    this.tlTabActivitySingSongDetailNew = tlTabActivitySingSongDetailNew;
    this.ttbActivitySingSongDetailNew = ttbActivitySingSongDetailNew;
    this.tvOriginalSongCardActivitySingSongDetailNew = tvOriginalSongCardActivitySingSongDetailNew;
    this.tvRecommendPartyLiveTitle = tvRecommendPartyLiveTitle;
    this.tvSingCourseContent = tvSingCourseContent;
    this.tvSingCourseStart = tvSingCourseStart;
    this.tvSingCourseTitle = tvSingCourseTitle;
    this.tvSingCourseViewers = tvSingCourseViewers;
    this.tvSingNumActivitySingSongDetailNew = tvSingNumActivitySingSongDetailNew;
    this.tvSingStart = tvSingStart;
    this.tvSingerNameOncoverActivitySingSongDetailNew = tvSingerNameOncoverActivitySingSongDetailNew;
    this.tvUploaderActivitySingSongDetailNew = tvUploaderActivitySingSongDetailNew;
    this.txtSingRankDesc = txtSingRankDesc;
    this.txtSingUserName = txtSingUserName;
    this.vDailyIsTopShadow = vDailyIsTopShadow;
    this.vpActivitySingSongDetailNew = vpActivitySingSongDetailNew;
  }

  /**
   * Returns the layout's top-level FrameLayout. When it was inflated with attachToParent false,
   * this view is in no hierarchy yet, and the caller must attach it or set it as content.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching. With a null parent,
   * LayoutInflater cannot build layout params for the root, so the root's own layout_ attributes
   * from the XML are dropped.
   */
  @NonNull
  public static ActivitySingSongDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required whenever attachToParent is true, because the parent is
   * dereferenced for addView. With attachToParent false, the parent, if given, only supplies
   * layout params.
   */
  @NonNull
  public static ActivitySingSongDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so that LayoutInflater returns the layout's own
    // root. Inflating straight into the parent would return the parent instead, and bind would
    // then search and cast the wrong view.
    View root = inflater.inflate(R.layout.er, parent, false);
    if (attachToParent) {
      // Adds the root after the parent's existing children, keeping the layout params built from
      // the parent during inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a FrameLayout at runtime, or the cast before construction
   * throws ClassCastException, and it must contain every id below. findViewById also matches
   * rootView itself, and when an id appears more than once, the first match found in the search is
   * used.
   */
  @NonNull
  public static ActivitySingSongDetailNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // falling through to the error path with id still holding the id that failed. The checks run
    // in a fixed order, so when several views are absent only the earliest one in this sequence is
    // reported.
    missingId: {
      id = R.id.aw;
      // The generic findViewById infers its target type from the variable, so a view with this id
      // but of another class fails here with ClassCastException rather than with the missing-view
      // error below.
      AppBarLayout ablActivitySingSongDetailNew = rootView.findViewById(id);
      if (ablActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.gy;
      TextView atvTitleActivitySingSongDetailNew = rootView.findViewById(id);
      if (atvTitleActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.h0;
      TextView atvTitleOncoverActivitySingSongDetailNew = rootView.findViewById(id);
      if (atvTitleOncoverActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.lk;
      LinearLayout btSingActivitySingSongDetail = rootView.findViewById(id);
      if (btSingActivitySingSongDetail == null) {
        break missingId;
      }

      id = R.id.ll;
      TextView btSingActivitySingSongDetailBottom = rootView.findViewById(id);
      if (btSingActivitySingSongDetailBottom == null) {
        break missingId;
      }

      id = R.id.lm;
      LinearLayout btSingStart = rootView.findViewById(id);
      if (btSingStart == null) {
        break missingId;
      }

      id = R.id.vf;
      CoordinatorLayout clContainerSingSongDetail = rootView.findViewById(id);
      if (clContainerSingSongDetail == null) {
        break missingId;
      }

      id = R.id.a01;
      CompatCollapsingToolbarLayout ctlActivitySingSongDetailNew = rootView.findViewById(id);
      if (ctlActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.a0k;
      CardView cvCoverActivitySingSongDetailNew = rootView.findViewById(id);
      if (cvCoverActivitySingSongDetailNew == null) {
        break missingId;
      }

      // For example, a layout that holds every view up to here but lacks this one passes the nine
      // earlier checks. It then sets id to R.id.a2q, gets null and breaks, and the thrown message
      // names the resource for R.id.a2q.
      id = R.id.a2q;
      View dividerTop = rootView.findViewById(id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.family_recommend_card_view;
      FamilyRecommendCardView familyRecommendCardView = rootView.findViewById(id);
      if (familyRecommendCardView == null) {
        break missingId;
      }

      id = R.id.aa4;
      RelativeLayout flSingCourse = rootView.findViewById(id);
      if (flSingCourse == null) {
        break missingId;
      }

      id = R.id.aa7;
      LinearLayout flSongLiveState = rootView.findViewById(id);
      if (flSongLiveState == null) {
        break missingId;
      }

      id = R.id.axg;
      ImageView ivBackActivitySingSongDetailNew = rootView.findViewById(id);
      if (ivBackActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.ayp;
      ImageView ivCloseLoginGuide = rootView.findViewById(id);
      if (ivCloseLoginGuide == null) {
        break missingId;
      }

      id = R.id.aza;
      ImageView ivCoverActivitySingSongDetailNew = rootView.findViewById(id);
      if (ivCoverActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.azf;
      ImageView ivCoverBgActivitySingSongDetailNew = rootView.findViewById(id);
      if (ivCoverBgActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.b1w;
      ImageView ivFree = rootView.findViewById(id);
      if (ivFree == null) {
        break missingId;
      }

      // Custom view types are matched by class too, so if the layout supplies a plain ImageView
      // for this id, the assignment to BadgeAvatarView throws ClassCastException.
      id = R.id.b6t;
      BadgeAvatarView ivRankUserAvatar = rootView.findViewById(id);
      if (ivRankUserAvatar == null) {
        break missingId;
      }

      id = R.id.b7k;
      ImageView ivSearchActivitySingSongDetailNew = rootView.findViewById(id);
      if (ivSearchActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.b88;
      AvatarView ivSingCourseUserAvatar = rootView.findViewById(id);
      if (ivSingCourseUserAvatar == null) {
        break missingId;
      }

      id = R.id.b9u;
      ImageView ivUploaderActivitySingSongDetailNew = rootView.findViewById(id);
      if (ivUploaderActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.bo3;
      LinearLayout llLoginGuide = rootView.findViewById(id);
      if (llLoginGuide == null) {
        break missingId;
      }

      id = R.id.bpu;
      LinearLayout llSingerNameOncoverActivitySingSongDetailNew = rootView.findViewById(id);
      if (llSingerNameOncoverActivitySingSongDetailNew == null) {
        break missingId;
      }

      // A null here stops binding before the remaining lookups run, so views further down are not
      // searched at all in that case.
      id = R.id.ca2;
      PlayStatusBar playStatusBar = rootView.findViewById(id);
      if (playStatusBar == null) {
        break missingId;
      }

      id = R.id.ckl;
      RelativeLayout rlDailyIsTop = rootView.findViewById(id);
      if (rlDailyIsTop == null) {
        break missingId;
      }

      id = R.id.cni;
      RelativeLayout rlSingActivitySingSongDetailBottom = rootView.findViewById(id);
      if (rlSingActivitySingSongDetailBottom == null) {
        break missingId;
      }

      // The RecyclerView is only located here; no adapter or layout manager is set by this class.
      id = R.id.csc;
      RecyclerView rvSongLivePeople = rootView.findViewById(id);
      if (rvSongLivePeople == null) {
        break missingId;
      }

      // Typed as plain View like dividerTop, so any widget class with this id passes the check.
      id = R.id.cwa;
      View singCourseLine = rootView.findViewById(id);
      if (singCourseLine == null) {
        break missingId;
      }

      id = R.id.cy2;
      View songLiveStateLine = rootView.findViewById(id);
      if (songLiveStateLine == null) {
        break missingId;
      }

      id = R.id.d5x;
      MultiTagTextView tcvSingTags = rootView.findViewById(id);
      if (tcvSingTags == null) {
        break missingId;
      }

      // The binding only finds this tab layout; nothing here connects it to the ViewPager found
      // last.
      id = R.id.d88;
      SlidingTabLayout tlTabActivitySingSongDetailNew = rootView.findViewById(id);
      if (tlTabActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.d_4;
      TranslucentTopBar ttbActivitySingSongDetailNew = rootView.findViewById(id);
      if (ttbActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.do5;
      TextView tvOriginalSongCardActivitySingSongDetailNew = rootView.findViewById(id);
      if (tvOriginalSongCardActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.dq5;
      TextView tvRecommendPartyLiveTitle = rootView.findViewById(id);
      if (tvRecommendPartyLiveTitle == null) {
        break missingId;
      }

      id = R.id.dtt;
      TextView tvSingCourseContent = rootView.findViewById(id);
      if (tvSingCourseContent == null) {
        break missingId;
      }

      id = R.id.dtu;
      TextView tvSingCourseStart = rootView.findViewById(id);
      if (tvSingCourseStart == null) {
        break missingId;
      }

      id = R.id.dtv;
      TextView tvSingCourseTitle = rootView.findViewById(id);
      if (tvSingCourseTitle == null) {
        break missingId;
      }

      id = R.id.dtw;
      TextView tvSingCourseViewers = rootView.findViewById(id);
      if (tvSingCourseViewers == null) {
        break missingId;
      }

      id = R.id.dty;
      TextView tvSingNumActivitySingSongDetailNew = rootView.findViewById(id);
      if (tvSingNumActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.du0;
      TextView tvSingStart = rootView.findViewById(id);
      if (tvSingStart == null) {
        break missingId;
      }

      id = R.id.du5;
      TextView tvSingerNameOncoverActivitySingSongDetailNew = rootView.findViewById(id);
      if (tvSingerNameOncoverActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.dy0;
      TextView tvUploaderActivitySingSongDetailNew = rootView.findViewById(id);
      if (tvUploaderActivitySingSongDetailNew == null) {
        break missingId;
      }

      id = R.id.e61;
      TextView txtSingRankDesc = rootView.findViewById(id);
      if (txtSingRankDesc == null) {
        break missingId;
      }

      // Declared as UserNameView rather than TextView, so the layout must supply that class or a
      // subclass for this id even though its neighbours are TextViews.
      id = R.id.e64;
      UserNameView txtSingUserName = rootView.findViewById(id);
      if (txtSingUserName == null) {
        break missingId;
      }

      id = R.id.e_o;
      View vDailyIsTopShadow = rootView.findViewById(id);
      if (vDailyIsTopShadow == null) {
        break missingId;
      }

      // This is the last lookup: passing this check means every id above resolved to a non-null
      // view of its declared type.
      id = R.id.ef_;
      ViewPager vpActivitySingSongDetailNew = rootView.findViewById(id);
      if (vpActivitySingSongDetailNew == null) {
        break missingId;
      }

      // The cast of rootView to FrameLayout happens only after all lookups pass, so a wrong root
      // type with every id present surfaces as ClassCastException, not as the missing-view
      // message. The arguments follow the constructor's parameter order one to one.
      return new ActivitySingSongDetailNewBinding((FrameLayout) rootView,
          ablActivitySingSongDetailNew, atvTitleActivitySingSongDetailNew,
          atvTitleOncoverActivitySingSongDetailNew, btSingActivitySingSongDetail,
          btSingActivitySingSongDetailBottom, btSingStart, clContainerSingSongDetail,
          ctlActivitySingSongDetailNew, cvCoverActivitySingSongDetailNew, dividerTop,
          familyRecommendCardView, flSingCourse, flSongLiveState, ivBackActivitySingSongDetailNew,
          ivCloseLoginGuide, ivCoverActivitySingSongDetailNew, ivCoverBgActivitySingSongDetailNew,
          ivFree, ivRankUserAvatar, ivSearchActivitySingSongDetailNew, ivSingCourseUserAvatar,
          ivUploaderActivitySingSongDetailNew, llLoginGuide,
          llSingerNameOncoverActivitySingSongDetailNew, playStatusBar, rlDailyIsTop,
          rlSingActivitySingSongDetailBottom, rvSongLivePeople, singCourseLine, songLiveStateLine,
          tcvSingTags, tlTabActivitySingSongDetailNew, ttbActivitySingSongDetailNew,
          tvOriginalSongCardActivitySingSongDetailNew, tvRecommendPartyLiveTitle,
          tvSingCourseContent, tvSingCourseStart, tvSingCourseTitle, tvSingCourseViewers,
          tvSingNumActivitySingSongDetailNew, tvSingStart,
          tvSingerNameOncoverActivitySingSongDetailNew, tvUploaderActivitySingSongDetailNew,
          txtSingRankDesc, txtSingUserName, vDailyIsTopShadow, vpActivitySingSongDetailNew);
    }
    // Reached only through a break, so id is the one whose lookup returned null. getResourceName
    // turns that integer into its package:type/name form for the message, and throws
    // Resources.NotFoundException instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need not declare or catch it, and any code
    // that inflates this layout fails at once if the layout and this class disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
