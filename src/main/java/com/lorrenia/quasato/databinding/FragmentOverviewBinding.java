/*
 * Holds typed references into the view tree inflated from layout R.layout.v_, so callers reach its
 * views without repeated lookups. An instance is built through inflate, which creates the tree,
 * and then bind, which finds each required child by id and passes the whole set to the private
 * constructor. bind stops at the first child it cannot find and throws, so any instance it returns
 * has a non-null reference in every field. The root is cast to FrameLayout twice, so a root of
 * another type fails with a ClassCastException once the first four lookups pass.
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
import com.lorrenia.quasato.general.album.mv.AlbumView;
import com.lorrenia.quasato.user.view.ProfileIntimateSmallView;
import com.lorrenia.quasato.user.view.ProfileUserNameView;

public final class FragmentOverviewBinding implements ViewBinding {
  /**
   * Top view of the inflated tree, returned by getRoot; flProfileOverviewContent refers to this
   * same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlbumView abmAlbum;

  /**
   * Held as plain View, so bind accepts any view class under this id, while the typed fields throw
   * ClassCastException when the layout's class differs.
   */
  @NonNull
  public final View currentAvatarBaseLine;

  @NonNull
  public final ConstraintLayout currentUserAvatarContainer;

  @NonNull
  public final FrameLayout flProfileGuardianAngel;

  /**
   * Not looked up by id: bind fills it with the root itself, so this field and getRoot always
   * return the same FrameLayout.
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

  @NonNull
  public final VerifiedView verifiedView;

  /**
   * Private, so bind is the only way to get an instance; it stores the references unchecked and
   * relies on bind having already rejected every null.
   */
  private FragmentOverviewBinding(@NonNull FrameLayout rootView, @NonNull AlbumView abmAlbum,
      @NonNull View currentAvatarBaseLine, @NonNull ConstraintLayout currentUserAvatarContainer,
      @NonNull FrameLayout flProfileGuardianAngel, @NonNull FrameLayout flProfileOverviewContent,
      @NonNull FrameLayout flytAvatar, @NonNull BadgeAvatarView imgAvatar,
      @NonNull ImageView ivBackground, @NonNull EnhancedImageView ivIntimateLevelBg,
      @NonNull CircleImageView ivProfileGuardianAngel, @NonNull ConstraintLayout lytOverview,
      @NonNull RecyclerView medalListShow, @NonNull TextView tvIntimateLevelBig,
      @NonNull TextView tvProfileRoom, @NonNull ProfileUserNameView txtStagename,
      @NonNull BadgeAvatarView vIntimateAvatar, @NonNull View vIntimateClickLayout,
      @NonNull ProfileIntimateSmallView vIntimateSmallView, @NonNull VerifiedView verifiedView) {
    this.rootView = rootView;
    this.abmAlbum = abmAlbum;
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
    this.verifiedView = verifiedView;
  }

  /**
   * Returns the root already narrowed to FrameLayout, which bind ensures by casting before it
   * constructs.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere until the caller adds it.
   */
  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build layout params for the root; attach is
   * always false there and done by addView instead, so the root is added at most once. Passing
   * true with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Every id that bind looks up must exist in this layout, or bind throws.
    View root = inflater.inflate(R.layout.v_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws only once the root is already in the
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate. findViewById searches the root and all
   * its descendants, so nesting depth does not matter, and lookups run in the order below, so the
   * error always names the first missing id in that order.
   */
  @NonNull
  public static FragmentOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump with break to the shared error path after
    // it, while a complete set leaves through the return inside it.
    missingId: {
      id = R.id.b2;
      AlbumView abmAlbum = rootView.findViewById(R.id.b2);
      if (abmAlbum == null) {
        break missingId;
      }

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

      // The root serves as this field directly, so no id is set and no lookup can fail here; only
      // the cast can.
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

      id = R.id.ebq;
      VerifiedView verifiedView = rootView.findViewById(R.id.ebq);
      if (verifiedView == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed, so every argument is non-null; the root
      // is cast again for the private rootView field.
      return new FragmentOverviewBinding((FrameLayout) rootView, abmAlbum, currentAvatarBaseLine,
          currentUserAvatarContainer, flProfileGuardianAngel, flProfileOverviewContent, flytAvatar,
          imgAvatar, ivBackground, ivIntimateLevelBg, ivProfileGuardianAngel, lytOverview,
          medalListShow, tvIntimateLevelBig, tvProfileRoom, txtStagename, vIntimateAvatar,
          vIntimateClickLayout, vIntimateSmallView, verifiedView);
    }
    // id still holds the value set just before the failed lookup, e.g. R.id.ane when imgAvatar is
    // missing, and getResourceName turns it into the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as an immediate NullPointerException naming it, instead of as a
    // null field met later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
