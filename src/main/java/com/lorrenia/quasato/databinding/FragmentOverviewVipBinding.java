/*
 * Holds typed references into the view tree inflated from layout R.layout.va. Its field set
 * matches FragmentOverviewBinding's except that an OverviewVideoAnimationView, found under
 * R.id.ebo, takes the place of the AlbumView. inflate creates the tree and hands it to bind, which
 * looks up eighteen children by id in a fixed order and throws a NullPointerException naming the
 * first one that is absent. One more field is the root itself, so a returned instance has every
 * field non-null, provided the root is a FrameLayout; otherwise the cast throws
 * ClassCastException.
 */
package com.lorrenia.quasato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.VerifiedView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.framework.view.EnhancedImageView;
import com.lorrenia.quasato.profile.view.OverviewVideoAnimationView;
import com.lorrenia.quasato.user.view.ProfileIntimateSmallView;
import com.lorrenia.quasato.user.view.ProfileUserNameView;

public final class FragmentOverviewVipBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and also stored in flProfileOverviewContent.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Kept as plain View, so the layout may use any view class for this id without the lookup
   * failing on type.
   */
  @NonNull
  public final View currentAvatarBaseLine;

  @NonNull
  public final ConstraintLayout currentUserAvatarContainer;

  @NonNull
  public final FrameLayout flProfileGuardianAngel;

  /**
   * Filled from the root itself in bind, with no id lookup, so it is identical to the object
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout flProfileOverviewContent;

  @NonNull
  public final FrameLayout flytAvatar;

  @NonNull
  public final BadgeAvatarView imgAvatar;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final EnhancedImageView ivIntimateLevelBg;

  @NonNull
  public final CircleImageView ivProfileGuardianAngel;

  @NonNull
  public final ConstraintLayout lytOverview;

  @NonNull
  public final RecyclerView medalListShow;

  @NonNull
  public final TextView tvIntimateLevelBig;

  @NonNull
  public final TextView tvProfileRoom;

  @NonNull
  public final ProfileUserNameView txtStagename;

  @NonNull
  public final BadgeAvatarView vIntimateAvatar;

  @NonNull
  public final View vIntimateClickLayout;

  @NonNull
  public final ProfileIntimateSmallView vIntimateSmallView;

  /**
   * Found under R.id.ebo second to last, so its absence is reported only when every earlier lookup
   * has succeeded.
   */
  @NonNull
  public final OverviewVideoAnimationView vavAlbum;

  @NonNull
  public final VerifiedView verifiedView;

  /**
   * Private; only bind calls it, after checking that every argument is non-null, and it stores
   * them without further checks.
   */
  private FragmentOverviewVipBinding(@NonNull FrameLayout rootView,
      @NonNull View currentAvatarBaseLine, @NonNull ConstraintLayout currentUserAvatarContainer,
      @NonNull FrameLayout flProfileGuardianAngel, @NonNull FrameLayout flProfileOverviewContent,
      @NonNull FrameLayout flytAvatar, @NonNull BadgeAvatarView imgAvatar,
      @NonNull ImageView ivBackground, @NonNull EnhancedImageView ivIntimateLevelBg,
      @NonNull CircleImageView ivProfileGuardianAngel, @NonNull ConstraintLayout lytOverview,
      @NonNull RecyclerView medalListShow, @NonNull TextView tvIntimateLevelBig,
      @NonNull TextView tvProfileRoom, @NonNull ProfileUserNameView txtStagename,
      @NonNull BadgeAvatarView vIntimateAvatar, @NonNull View vIntimateClickLayout,
      @NonNull ProfileIntimateSmallView vIntimateSmallView,
      @NonNull OverviewVideoAnimationView vavAlbum, @NonNull VerifiedView verifiedView) {
    this.rootView = rootView;
    this.currentAvatarBaseLine = currentAvatarBaseLine;
    this.currentUserAvatarContainer = currentUserAvatarContainer;
    this.flProfileGuardianAngel = flProfileGuardianAngel;
    this.flProfileOverviewContent = flProfileOverviewContent;
    this.flytAvatar = flytAvatar;
    this.imgAvatar = imgAvatar;
    this.ivBackground = ivBackground;
    this.ivIntimateLevelBg = ivIntimateLevelBg;
    this.ivProfileGuardianAngel = ivProfileGuardianAngel;
    this.lytOverview = lytOverview;
    this.medalListShow = medalListShow;
    this.tvIntimateLevelBig = tvIntimateLevelBig;
    this.tvProfileRoom = tvProfileRoom;
    this.txtStagename = txtStagename;
    this.vIntimateAvatar = vIntimateAvatar;
    this.vIntimateClickLayout = vIntimateClickLayout;
    this.vIntimateSmallView = vIntimateSmallView;
    this.vavAlbum = vavAlbum;
    this.verifiedView = verifiedView;
  }

  /**
   * The FrameLayout return type holds because bind casts the root before constructing.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root is left unattached and without
   * parent-derived layout params.
   */
  @NonNull
  public static FragmentOverviewVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is never left to the inflater; it is done by addView only when requested, and then
   * parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentOverviewVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The ids looked up in bind must all be present in this layout, or bind throws.
    View root = inflater.inflate(R.layout.va, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a failed bind leaves the root already attached to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view, not just one from inflate; findViewById searches the root and all
   * descendants, and a typed local throws ClassCastException if the view under its id is of an
   * incompatible class.
   */
  @NonNull
  public static FragmentOverviewVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A successful run returns from inside this block; each null lookup breaks out of it, skipping
    // the constructor, to the error code after it.
    missingId: {
      id = R.id.a08;
      View currentAvatarBaseLine = rootView.findViewById(R.id.a08);
      if (currentAvatarBaseLine == null) {
        break missingId;
      }

      id = R.id.a0_;
      ConstraintLayout currentUserAvatarContainer = rootView.findViewById(R.id.a0_);
      if (currentUserAvatarContainer == null) {
        break missingId;
      }

      id = R.id.a_p;
      FrameLayout flProfileGuardianAngel = rootView.findViewById(R.id.a_p);
      if (flProfileGuardianAngel == null) {
        break missingId;
      }

      // No id is recorded here because the root is used directly and cannot be missing; the cast
      // is the only way this step fails.
      FrameLayout flProfileOverviewContent = (FrameLayout) rootView;

      id = R.id.aaz;
      FrameLayout flytAvatar = rootView.findViewById(R.id.aaz);
      if (flytAvatar == null) {
        break missingId;
      }

      id = R.id.ane;
      BadgeAvatarView imgAvatar = rootView.findViewById(R.id.ane);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.axl;
      ImageView ivBackground = rootView.findViewById(R.id.axl);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.b3_;
      EnhancedImageView ivIntimateLevelBg = rootView.findViewById(R.id.b3_);
      if (ivIntimateLevelBg == null) {
        break missingId;
      }

      id = R.id.b6b;
      CircleImageView ivProfileGuardianAngel = rootView.findViewById(R.id.b6b);
      if (ivProfileGuardianAngel == null) {
        break missingId;
      }

      id = R.id.bwq;
      ConstraintLayout lytOverview = rootView.findViewById(R.id.bwq);
      if (lytOverview == null) {
        break missingId;
      }

      id = R.id.bzr;
      RecyclerView medalListShow = rootView.findViewById(R.id.bzr);
      if (medalListShow == null) {
        break missingId;
      }

      id = R.id.diy;
      TextView tvIntimateLevelBig = rootView.findViewById(R.id.diy);
      if (tvIntimateLevelBig == null) {
        break missingId;
      }

      id = R.id.dpb;
      TextView tvProfileRoom = rootView.findViewById(R.id.dpb);
      if (tvProfileRoom == null) {
        break missingId;
      }

      id = R.id.e6d;
      ProfileUserNameView txtStagename = rootView.findViewById(R.id.e6d);
      if (txtStagename == null) {
        break missingId;
      }

      id = R.id.eac;
      BadgeAvatarView vIntimateAvatar = rootView.findViewById(R.id.eac);
      if (vIntimateAvatar == null) {
        break missingId;
      }

      id = R.id.ead;
      View vIntimateClickLayout = rootView.findViewById(R.id.ead);
      if (vIntimateClickLayout == null) {
        break missingId;
      }

      id = R.id.eag;
      ProfileIntimateSmallView vIntimateSmallView = rootView.findViewById(R.id.eag);
      if (vIntimateSmallView == null) {
        break missingId;
      }

      id = R.id.ebo;
      OverviewVideoAnimationView vavAlbum = rootView.findViewById(R.id.ebo);
      if (vavAlbum == null) {
        break missingId;
      }

      id = R.id.ebq;
      VerifiedView verifiedView = rootView.findViewById(R.id.ebq);
      if (verifiedView == null) {
        break missingId;
      }

      // All eighteen looked-up views are known non-null here, matching the constructor's @NonNull
      // parameters.
      return new FragmentOverviewVipBinding((FrameLayout) rootView, currentAvatarBaseLine,
          currentUserAvatarContainer, flProfileGuardianAngel, flProfileOverviewContent, flytAvatar,
          imgAvatar, ivBackground, ivIntimateLevelBg, ivProfileGuardianAngel, lytOverview,
          medalListShow, tvIntimateLevelBig, tvProfileRoom, txtStagename, vIntimateAvatar,
          vIntimateClickLayout, vIntimateSmallView, vavAlbum, verifiedView);
    }
    // id names the lookup that failed, e.g. R.id.ebo if vavAlbum is absent; getResourceName
    // resolves it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps a partially bound instance from ever existing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
