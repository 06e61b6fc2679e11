/*
 * Gives typed access to the child views of one inflated layout, so callers do not have to look
 * each view up again. Callers either call inflate, which builds the tree and passes it to bind, or
 * call bind on a tree they already have. bind finds each child view by ID in a fixed order, casts
 * the root, and passes everything to the private constructor. The resulting instance only holds
 * final references and adds no behaviour of its own. If any looked-up view is absent, no instance
 * is built and a NullPointerException naming that resource is thrown.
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
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.view.EnhancedRelativeLayout;
import com.lorrenia.quasato.profile.family.ProfileFamilySwitcher;
import com.lorrenia.quasato.user.view.UserNameView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the same
 * views for its whole life; a freshly inflated tree needs a new binding.
 */
public final class FragmentFamilyGroupBinding implements ViewBinding {
  /**
   * This is the top of the bound tree and the value getRoot returns; the same object is also
   * exposed publicly as familyGroupRootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView avatarOne;

  @NonNull
  public final AvatarView avatarTwo;

  @NonNull
  public final RelativeLayout bgReqLayout;

  @NonNull
  public final TextView defaultFamilyJoinButton;

  @NonNull
  public final ImageView defaultFamilyJoinImage;

  @NonNull
  public final TextView defaultFamilyJoinText;

  @NonNull
  public final EnhancedRelativeLayout defaultJoinGuideLayout;

  @NonNull
  public final View dot;

  @NonNull
  public final EnhancedRelativeLayout familyCardLayout;

  /**
   * This is the same object as rootView. bind casts the root instead of looking it up, so no
   * resource ID is checked for this field.
   */
  @NonNull
  public final LinearLayout familyGroupRootLayout;

  @NonNull
  public final ImageView familyGuideImage;

  @NonNull
  public final TextView familyGuildDesc;

  @NonNull
  public final TextView familyGuildTitle;

  @NonNull
  public final EnhancedRelativeLayout familyIcon;

  @NonNull
  public final ImageView familyImage;

  @NonNull
  public final ImageView familyRank;

  @NonNull
  public final TextView familyRole;

  @NonNull
  public final UserNameView familyTitle;

  @NonNull
  public final FrameLayout joinReqLayout;

  @NonNull
  public final AvatarView joinUser1;

  @NonNull
  public final AvatarView joinUser2;

  @NonNull
  public final AvatarView joinUser3;

  @NonNull
  public final AvatarView joinUserMore;

  @NonNull
  public final TextView joinUserNum;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final RelativeLayout momentUpdate;

  @NonNull
  public final EnhancedRelativeLayout notJoinFamilyLayout;

  @NonNull
  public final ImageView redPoint;

  @NonNull
  public final TextView tvFamilyRank;

  @NonNull
  public final ImageView tvHasFamilyArrow;

  @NonNull
  public final TextView tvJoinFamily;

  @NonNull
  public final ImageView tvStarFamily;

  @NonNull
  public final TextView txtUserTitle;

  @NonNull
  public final ProfileFamilySwitcher vDescSwitch;

  /**
   * The constructor is private, so instances come only from bind. bind has already checked each
   * view for null; the constructor itself copies references without any checks.
   */
  private FragmentFamilyGroupBinding(@NonNull LinearLayout rootView, @NonNull AvatarView avatarOne,
      @NonNull AvatarView avatarTwo, @NonNull RelativeLayout bgReqLayout,
      @NonNull TextView defaultFamilyJoinButton, @NonNull ImageView defaultFamilyJoinImage,
      @NonNull TextView defaultFamilyJoinText,
      @NonNull EnhancedRelativeLayout defaultJoinGuideLayout, @NonNull View dot,
      @NonNull EnhancedRelativeLayout familyCardLayout,
      @NonNull LinearLayout familyGroupRootLayout, @NonNull ImageView familyGuideImage,
      @NonNull TextView familyGuildDesc, @NonNull TextView familyGuildTitle,
      @NonNull EnhancedRelativeLayout familyIcon, @NonNull ImageView familyImage,
      @NonNull ImageView familyRank, @NonNull TextView familyRole, @NonNull UserNameView familyTitle,
      @NonNull FrameLayout joinReqLayout, @NonNull AvatarView joinUser1,
      @NonNull AvatarView joinUser2, @NonNull AvatarView joinUser3,
      @NonNull AvatarView joinUserMore, @NonNull TextView joinUserNum,
      @NonNull LinearLayout middleLayout, @NonNull RelativeLayout momentUpdate,
      @NonNull EnhancedRelativeLayout notJoinFamilyLayout, @NonNull ImageView redPoint,
      @NonNull TextView tvFamilyRank, @NonNull ImageView tvHasFamilyArrow,
      @NonNull TextView tvJoinFamily, @NonNull ImageView tvStarFamily,
      @NonNull TextView txtUserTitle, @NonNull ProfileFamilySwitcher vDescSwitch) {
    // These assignments follow the parameter order, and bind must pass arguments in exactly that
    // order. Many parameters share a type, so swapped arguments would still compile and would
    // quietly bind the wrong views.
    this.rootView = rootView;
    this.avatarOne = avatarOne;
    this.avatarTwo = avatarTwo;
    this.bgReqLayout = bgReqLayout;
    this.defaultFamilyJoinButton = defaultFamilyJoinButton;
    this.defaultFamilyJoinImage = defaultFamilyJoinImage;
    this.defaultFamilyJoinText = defaultFamilyJoinText;
    this.defaultJoinGuideLayout = defaultJoinGuideLayout;
    this.dot = dot;
    this.familyCardLayout = familyCardLayout;
    this.familyGroupRootLayout = familyGroupRootLayout;
    this.familyGuideImage = familyGuideImage;
    this.familyGuildDesc = familyGuildDesc;
    this.familyGuildTitle = familyGuildTitle;
    this.familyIcon = familyIcon;
    this.familyImage = familyImage;
    this.familyRank = familyRank;
    this.familyRole = familyRole;
    this.familyTitle = familyTitle;
    this.joinReqLayout = joinReqLayout;
    this.joinUser1 = joinUser1;
    this.joinUser2 = joinUser2;
    this.joinUser3 = joinUser3;
    this.joinUserMore = joinUserMore;
    this.joinUserNum = joinUserNum;
    this.middleLayout = middleLayout;
    this.momentUpdate = momentUpdate;
    this.notJoinFamilyLayout = notJoinFamilyLayout;
    this.redPoint = redPoint;
    this.tvFamilyRank = tvFamilyRank;
    this.tvHasFamilyArrow = tvHasFamilyArrow;
    this.tvJoinFamily = tvJoinFamily;
    this.tvStarFamily = tvStarFamily;
    this.txtUserTitle = txtUserTitle;
    this.vDescSwitch = vDescSwitch;
  }

  /**
   * The return type is LinearLayout because bind casts the root to that type before construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere.
   * The caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static FragmentFamilyGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the addView call below throws NullPointerException.
   */
  @NonNull
  public static FragmentFamilyGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout params be built for
    // parent's type, while the attach decision stays with the step below.
    View root = inflater.inflate(R.layout.sx, parent, false);
    // Attaching happens before bind runs, so if bind then throws, the root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout, including one inflated elsewhere.
   * findViewById searches the root and all its descendants, so a matching ID anywhere in the tree
   * satisfies a lookup.
   */
  @NonNull
  public static FragmentFamilyGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each successful lookup falls through to the next one. Any break skips the return and goes to
    // the error path below, so reaching the end of the block means every view was found.
    missingId: {
      // id is set before each lookup so that, after a break, it holds the ID that failed. For
      // example, if hr is found but ht is missing, id equals R.id.ht and the message names that
      // resource.
      id = R.id.hr;
      // findViewById is generic, so assigning its result to an AvatarView inserts a cast. A view
      // of another type under this ID throws ClassCastException instead of taking the missing-view
      // path.
      AvatarView avatarOne = rootView.findViewById(R.id.hr);
      if (avatarOne == null) {
        break missingId;
      }

      id = R.id.ht;
      AvatarView avatarTwo = rootView.findViewById(R.id.ht);
      if (avatarTwo == null) {
        break missingId;
      }

      id = R.id.jr;
      RelativeLayout bgReqLayout = rootView.findViewById(R.id.jr);
      if (bgReqLayout == null) {
        break missingId;
      }

      id = R.id.a1h;
      TextView defaultFamilyJoinButton = rootView.findViewById(R.id.a1h);
      if (defaultFamilyJoinButton == null) {
        break missingId;
      }

      id = R.id.a1i;
      ImageView defaultFamilyJoinImage = rootView.findViewById(R.id.a1i);
      if (defaultFamilyJoinImage == null) {
        break missingId;
      }

      id = R.id.a1j;
      TextView defaultFamilyJoinText = rootView.findViewById(R.id.a1j);
      if (defaultFamilyJoinText == null) {
        break missingId;
      }

      id = R.id.a1k;
      EnhancedRelativeLayout defaultJoinGuideLayout = rootView.findViewById(R.id.a1k);
      if (defaultJoinGuideLayout == null) {
        break missingId;
      }

      id = R.id.a2u;
      // Declared as a plain View, so any view type under this ID is accepted here.
      View dot = rootView.findViewById(R.id.a2u);
      if (dot == null) {
        break missingId;
      }

      id = R.id.family_card_layout;
      EnhancedRelativeLayout familyCardLayout = rootView.findViewById(R.id.family_card_layout);
      if (familyCardLayout == null) {
        break missingId;
      }

      // This is a cast, not a lookup. It throws ClassCastException when the root is not a
      // LinearLayout, and only after the nine lookups above have succeeded. id is not updated
      // here.
      LinearLayout familyGroupRootLayout = (LinearLayout) rootView;

      id = R.id.family_guide_image;
      ImageView familyGuideImage = rootView.findViewById(R.id.family_guide_image);
      if (familyGuideImage == null) {
        break missingId;
      }

      id = R.id.family_guild_desc;
      TextView familyGuildDesc = rootView.findViewById(R.id.family_guild_desc);
      if (familyGuildDesc == null) {
        break missingId;
      }

      id = R.id.family_guild_title;
      TextView familyGuildTitle = rootView.findViewById(R.id.family_guild_title);
      if (familyGuildTitle == null) {
        break missingId;
      }

      id = R.id.family_icon;
      EnhancedRelativeLayout familyIcon = rootView.findViewById(R.id.family_icon);
      if (familyIcon == null) {
        break missingId;
      }

      id = R.id.family_image;
      ImageView familyImage = rootView.findViewById(R.id.family_image);
      if (familyImage == null) {
        break missingId;
      }

      id = R.id.family_rank;
      ImageView familyRank = rootView.findViewById(R.id.family_rank);
      if (familyRank == null) {
        break missingId;
      }

      id = R.id.family_role;
      TextView familyRole = rootView.findViewById(R.id.family_role);
      if (familyRole == null) {
        break missingId;
      }

      id = R.id.family_title;
      UserNameView familyTitle = rootView.findViewById(R.id.family_title);
      if (familyTitle == null) {
        break missingId;
      }

      id = R.id.b_x;
      FrameLayout joinReqLayout = rootView.findViewById(R.id.b_x);
      if (joinReqLayout == null) {
        break missingId;
      }

      id = R.id.ba4;
      AvatarView joinUser1 = rootView.findViewById(R.id.ba4);
      if (joinUser1 == null) {
        break missingId;
      }

      id = R.id.ba5;
      AvatarView joinUser2 = rootView.findViewById(R.id.ba5);
      if (joinUser2 == null) {
        break missingId;
      }

      id = R.id.ba6;
      AvatarView joinUser3 = rootView.findViewById(R.id.ba6);
      if (joinUser3 == null) {
        break missingId;
      }

      id = R.id.ba7;
      AvatarView joinUserMore = rootView.findViewById(R.id.ba7);
      if (joinUserMore == null) {
        break missingId;
      }

      id = R.id.ba8;
      TextView joinUserNum = rootView.findViewById(R.id.ba8);
      if (joinUserNum == null) {
        break missingId;
      }

      id = R.id.c0n;
      LinearLayout middleLayout = rootView.findViewById(R.id.c0n);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.c0u;
      RelativeLayout momentUpdate = rootView.findViewById(R.id.c0u);
      if (momentUpdate == null) {
        break missingId;
      }

      id = R.id.c5f;
      EnhancedRelativeLayout notJoinFamilyLayout = rootView.findViewById(R.id.c5f);
      if (notJoinFamilyLayout == null) {
        break missingId;
      }

      id = R.id.cid;
      ImageView redPoint = rootView.findViewById(R.id.cid);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.dg8;
      TextView tvFamilyRank = rootView.findViewById(R.id.dg8);
      if (tvFamilyRank == null) {
        break missingId;
      }

      id = R.id.di1;
      ImageView tvHasFamilyArrow = rootView.findViewById(R.id.di1);
      if (tvHasFamilyArrow == null) {
        break missingId;
      }

      id = R.id.djl;
      TextView tvJoinFamily = rootView.findViewById(R.id.djl);
      if (tvJoinFamily == null) {
        break missingId;
      }

      id = R.id.dun;
      ImageView tvStarFamily = rootView.findViewById(R.id.dun);
      if (tvStarFamily == null) {
        break missingId;
      }

      id = R.id.e7p;
      TextView txtUserTitle = rootView.findViewById(R.id.e7p);
      if (txtUserTitle == null) {
        break missingId;
      }

      id = R.id.e_p;
      ProfileFamilySwitcher vDescSwitch = rootView.findViewById(R.id.e_p);
      if (vDescSwitch == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as familyGroupRootLayout, so both
      // fields refer to one view.
      return new FragmentFamilyGroupBinding((LinearLayout) rootView, avatarOne, avatarTwo,
          bgReqLayout, defaultFamilyJoinButton, defaultFamilyJoinImage, defaultFamilyJoinText,
          defaultJoinGuideLayout, dot, familyCardLayout, familyGroupRootLayout, familyGuideImage,
          familyGuildDesc, familyGuildTitle, familyIcon, familyImage, familyRank, familyRole,
          familyTitle, joinReqLayout, joinUser1, joinUser2, joinUser3, joinUserMore, joinUserNum,
          middleLayout, momentUpdate, notJoinFamilyLayout, redPoint, tvFamilyRank, tvHasFamilyArrow,
          tvJoinFamily, tvStarFamily, txtUserTitle, vDescSwitch);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Absence is reported as a NullPointerException, so code that wants to handle a layout
    // mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
