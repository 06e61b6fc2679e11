/*
 * Holds typed references to the views of the layout inflated here, so callers use fields instead
 * of repeated lookups. Both inflate methods build the layout and hand its root to bind. bind finds
 * each child by resource ID in a fixed order. It either returns a filled instance or throws on the
 * first ID it cannot find. Instances come only from bind and never change afterwards, so each
 * field points at a view found under the same root.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.common.view.TranslucentTopBar;
import com.lorrenia.common.view.floatingButtonView.FloatingActionButton;
import com.lorrenia.common.view.floatingButtonView.FloatingActionsMenu;
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager;

public final class ActivityTopicDetailBinding implements ViewBinding {
  /**
   * This is the root view handed to bind, typed as LinearLayout through the cast in bind; getRoot
   * returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View bgView;

  @NonNull
  public final View blackView;

  @NonNull
  public final ContentContainer contentContainer;

  @NonNull
  public final FrameLayout contentcontainerContent;

  @NonNull
  public final FrameLayout flTopicGroupContainer;

  @NonNull
  public final FrameLayout flTopicRoomContainer;

  /**
   * floatBt1 to floatBt4 are four separate FloatingActionButton fields, each bound to its own ID,
   * and bind checks them in numeric order.
   */
  @NonNull
  public final FloatingActionButton floatBt1;

  @NonNull
  public final FloatingActionButton floatBt2;

  @NonNull
  public final FloatingActionButton floatBt3;

  @NonNull
  public final FloatingActionButton floatBt4;

  @NonNull
  public final ImageView floatIvBtn;

  @NonNull
  public final FrameLayout floatSingleBtn;

  @NonNull
  public final AppCompatImageButton imbBackward;

  @NonNull
  public final FloatingActionsMenu ivAdd;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final TranslucentTopBar lytTitle;

  @NonNull
  public final FrameLayout lytTopicCover;

  @NonNull
  public final SlidingTabLayout stlTabActivityTag;

  @NonNull
  public final ImageView topicCover;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvRecordingUseNum;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvTopicPlays;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final View vHalfRoundRect;

  @NonNull
  public final CompatibleRtlViewPager viewPager;

  private ActivityTopicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull View bgView, @NonNull View blackView,
      @NonNull ContentContainer contentContainer, @NonNull FrameLayout contentcontainerContent,
      @NonNull FrameLayout flTopicGroupContainer, @NonNull FrameLayout flTopicRoomContainer,
      @NonNull FloatingActionButton floatBt1, @NonNull FloatingActionButton floatBt2,
      @NonNull FloatingActionButton floatBt3, @NonNull FloatingActionButton floatBt4,
      @NonNull ImageView floatIvBtn, @NonNull FrameLayout floatSingleBtn,
      @NonNull AppCompatImageButton imbBackward, @NonNull FloatingActionsMenu ivAdd,
      @NonNull ImageView ivHelp, @NonNull LinearLayout llTitleContainer,
      @NonNull TranslucentTopBar lytTitle, @NonNull FrameLayout lytTopicCover,
      @NonNull SlidingTabLayout stlTabActivityTag, @NonNull ImageView topicCover,
      @NonNull TextView tvDesc, @NonNull TextView tvRecordingUseNum, @NonNull TextView tvTopic,
      @NonNull TextView tvTopicPlays, @NonNull AppCompatTextView txtTitle,
      @NonNull View vHalfRoundRect, @NonNull CompatibleRtlViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bgView = bgView;
    this.blackView = blackView;
    this.contentContainer = contentContainer;
    this.contentcontainerContent = contentcontainerContent;
    this.flTopicGroupContainer = flTopicGroupContainer;
    this.flTopicRoomContainer = flTopicRoomContainer;
    this.floatBt1 = floatBt1;
    this.floatBt2 = floatBt2;
    this.floatBt3 = floatBt3;
    this.floatBt4 = floatBt4;
    this.floatIvBtn = floatIvBtn;
    this.floatSingleBtn = floatSingleBtn;
    this.imbBackward = imbBackward;
    this.ivAdd = ivAdd;
    this.ivHelp = ivHelp;
    this.llTitleContainer = llTitleContainer;
    this.lytTitle = lytTitle;
    this.lytTopicCover = lytTopicCover;
    this.stlTabActivityTag = stlTabActivityTag;
    this.topicCover = topicCover;
    this.tvDesc = tvDesc;
    this.tvRecordingUseNum = tvRecordingUseNum;
    this.tvTopic = tvTopic;
    this.tvTopicPlays = tvTopicPlays;
    this.txtTitle = txtTitle;
    this.vHalfRoundRect = vHalfRoundRect;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root object on each call: the view bind received, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * is not added to any hierarchy.
   */
  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while telling the inflater not to attach lets the root's layout params be built
   * from parent. Attaching is then done separately with addView, so the layout's own root is what
   * reaches bind.
   */
  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the inflated root itself; with true it would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fg, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView with findViewById, which also matches rootView
   * itself. The first null ends the search and the method throws, so a partly filled binding is
   * never returned.
   */
  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was missing.
    int id;
    // This is a labeled block: a break jumps to the error path below, and only reaching its end
    // returns a binding.
    missingId: {
      id = R.id.gg;
      // For example, if this lookup returns null, id still equals R.id.gg and the break jumps out.
      // The message then names that resource, and none of the later IDs are checked.
      AppBarLayout appBarLayout = rootView.findViewById(R.id.gg);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.jt;
      View bgView = rootView.findViewById(R.id.jt);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.k0;
      View blackView = rootView.findViewById(R.id.k0);
      if (blackView == null) {
        break missingId;
      }

      id = R.id.xv;
      ContentContainer contentContainer = rootView.findViewById(R.id.xv);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.y7;
      FrameLayout contentcontainerContent = rootView.findViewById(R.id.y7);
      if (contentcontainerContent == null) {
        break missingId;
      }

      id = R.id.aae;
      FrameLayout flTopicGroupContainer = rootView.findViewById(R.id.aae);
      if (flTopicGroupContainer == null) {
        break missingId;
      }

      id = R.id.aaf;
      FrameLayout flTopicRoomContainer = rootView.findViewById(R.id.aaf);
      if (flTopicRoomContainer == null) {
        break missingId;
      }

      id = R.id.aar;
      FloatingActionButton floatBt1 = rootView.findViewById(R.id.aar);
      if (floatBt1 == null) {
        break missingId;
      }

      id = R.id.aas;
      FloatingActionButton floatBt2 = rootView.findViewById(R.id.aas);
      if (floatBt2 == null) {
        break missingId;
      }

      id = R.id.aat;
      FloatingActionButton floatBt3 = rootView.findViewById(R.id.aat);
      if (floatBt3 == null) {
        break missingId;
      }

      id = R.id.aau;
      FloatingActionButton floatBt4 = rootView.findViewById(R.id.aau);
      if (floatBt4 == null) {
        break missingId;
      }

      id = R.id.aav;
      ImageView floatIvBtn = rootView.findViewById(R.id.aav);
      if (floatIvBtn == null) {
        break missingId;
      }

      id = R.id.aax;
      FrameLayout floatSingleBtn = rootView.findViewById(R.id.aax);
      if (floatSingleBtn == null) {
        break missingId;
      }

      id = R.id.am1;
      AppCompatImageButton imbBackward = rootView.findViewById(R.id.am1);
      if (imbBackward == null) {
        break missingId;
      }

      id = R.id.awi;
      FloatingActionsMenu ivAdd = rootView.findViewById(R.id.awi);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.b2j;
      ImageView ivHelp = rootView.findViewById(R.id.b2j);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.bq_;
      LinearLayout llTitleContainer = rootView.findViewById(R.id.bq_);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.byr;
      TranslucentTopBar lytTitle = rootView.findViewById(R.id.byr);
      if (lytTitle == null) {
        break missingId;
      }

      id = R.id.bz0;
      FrameLayout lytTopicCover = rootView.findViewById(R.id.bz0);
      if (lytTopicCover == null) {
        break missingId;
      }

      id = R.id.d2j;
      SlidingTabLayout stlTabActivityTag = rootView.findViewById(R.id.d2j);
      if (stlTabActivityTag == null) {
        break missingId;
      }

      id = R.id.d8x;
      ImageView topicCover = rootView.findViewById(R.id.d8x);
      if (topicCover == null) {
        break missingId;
      }

      id = R.id.dea;
      TextView tvDesc = rootView.findViewById(R.id.dea);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.dqa;
      TextView tvRecordingUseNum = rootView.findViewById(R.id.dqa);
      if (tvRecordingUseNum == null) {
        break missingId;
      }

      id = R.id.dxd;
      TextView tvTopic = rootView.findViewById(R.id.dxd);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.dxf;
      TextView tvTopicPlays = rootView.findViewById(R.id.dxf);
      if (tvTopicPlays == null) {
        break missingId;
      }

      id = R.id.e76;
      AppCompatTextView txtTitle = rootView.findViewById(R.id.e76);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.ea7;
      View vHalfRoundRect = rootView.findViewById(R.id.ea7);
      if (vHalfRoundRect == null) {
        break missingId;
      }

      id = R.id.eds;
      CompatibleRtlViewPager viewPager = rootView.findViewById(R.id.eds);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. Any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ActivityTopicDetailBinding((LinearLayout) rootView, appBarLayout, bgView,
          blackView, contentContainer, contentcontainerContent, flTopicGroupContainer,
          flTopicRoomContainer, floatBt1, floatBt2, floatBt3, floatBt4, floatIvBtn,
          floatSingleBtn, imbBackward, ivAdd, ivHelp, llTitleContainer, lytTitle, lytTopicCover,
          stlTabActivityTag, topicCover, tvDesc, tvRecordingUseNum, tvTopic, tvTopicPlays,
          txtTitle, vHalfRoundRect, viewPager);
    }
    // Turns the numeric ID into its resource name so the message is readable; this call throws
    // Resources.NotFoundException if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a view this class requires, so the layout
    // and the lookups in bind must change together.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
