/*
 * Binds a UserInfoItemView to its layout. The constructor looks up each child view by resource id
 * under a source root, stores it in the target's fields, and attaches debounced click listeners
 * that forward taps to the target's handler methods. Each clickable view is also kept in a private
 * field here so that unbind can later detach its listener. Construction needs the layout already
 * in place, since a missing required id throws. Unbind may run once, and it leaves the target's
 * view fields null.
 */
package com.lorrenia.quasato.playdetail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;
import com.lorrenia.quasato.user.view.UserNameView;
import com.lorrenia.quasato.view.animView.FollowView;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps this object and calls unbind when the
 * views go away.
 */
public class UserInfoItemView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private UserInfoItemView target;

  /**
   * This and the following View fields hold the views that got a click listener, including the
   * collab join view, which has no target field, so that unbind can remove every listener.
   */
  private View avatarClickView;

  private View nameClickView;

  private View usherClickView;

  private View usherCollabClickView;

  private View player2AvatarClickView;

  private View player2NameClickView;

  private View contestClickView;

  private View collabClickView;

  private View collabJoinClickView;

  @UiThread
  public UserInfoItemView_ViewBinding(UserInfoItemView target) {
    this(target, target);
  }

  @UiThread
  public UserInfoItemView_ViewBinding(final UserInfoItemView target, View source) {
    // Each AppMethodBeat.i has a matching AppMethodBeat.o with the same number at the method's
    // end, bracketing the body for the tracing library.
    AppMethodBeat.i(58689);
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.ax1, "field 'mIvAvatar' and method 'onAvatarClick'");
    // Looks the same id up starting from the found view, which matches the view itself, then casts
    // it, so the field holds the very view that carries the listener.
    target.mIvAvatar = Utils.findOptionalViewAsType(view, R.id.ax1, "field 'mIvAvatar'", BadgeAvatarView.class);
    avatarClickView = view;
    // ButterKnife's debouncing listener drops any click that arrives before its posted re-enable
    // has run, shared across all such listeners, so a fast double tap calls the handler once.
    avatarClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(58670);
        target.onAvatarClick();
        AppMethodBeat.o(58670);
      }
    });
    // The name view also routes to onAvatarClick, so tapping the avatar or the name has the same
    // effect.
    view = Utils.findRequiredView(source, R.id.dmb, "field 'mTvName' and method 'onAvatarClick'");
    target.mTvName = Utils.findOptionalViewAsType(view, R.id.dmb, "field 'mTvName'", UserNameView.class);
    nameClickView = view;
    nameClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(58672);
        target.onAvatarClick();
        AppMethodBeat.o(58672);
      }
    });
    // findRequiredViewAsType both requires the view and casts it to the given class, failing if
    // the layout's view has another type.
    target.mVFollow = Utils.findRequiredViewAsType(source, R.id.ea4, "field 'mVFollow'", FollowView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.dea, "field 'mTvDesc'", HashTagView.class);
    // Containers are stored as plain Views with no cast, and the same object becomes the click
    // view.
    view = Utils.findRequiredView(source, R.id.bz2, "field 'mLytUsher' and method 'onUsherClick'");
    target.mLytUsher = view;
    usherClickView = view;
    usherClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(58675);
        target.onUsherClick();
        AppMethodBeat.o(58675);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn6, "field 'mLlDetailCollab' and method 'onUsherCollabClick'");
    target.mLlDetailCollab = view;
    usherCollabClickView = view;
    usherCollabClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(58677);
        target.onUsherCollabClick();
        AppMethodBeat.o(58677);
      }
    });
    target.mTxtUsher = Utils.findRequiredViewAsType(source, R.id.e7r, "field 'mTxtUsher'", TextView.class);
    target.mIvTypeIcon = Utils.findRequiredViewAsType(source, R.id.b9o, "field 'mIvTypeIcon'", ImageView.class);
    target.mTxtUsherCollab = Utils.findRequiredViewAsType(source, R.id.e7s, "field 'mTxtUsherCollab'", TextView.class);
    target.mIvTypeIconCollab = Utils.findRequiredViewAsType(source, R.id.b9p, "field 'mIvTypeIconCollab'", ImageView.class);
    target.mLytDetails = Utils.findRequiredView(source, R.id.bug, "field 'mLytDetails'");
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.dkb, "field 'mTvLikeCount'", TextView.class);
    target.mTvGradeDesc = Utils.findRequiredViewAsType(source, R.id.dhn, "field 'mTvGradeDesc'", TextView.class);
    target.mLlConnectLine = Utils.findRequiredView(source, R.id.xl, "field 'mLlConnectLine'");
    target.mLlPlayer2Info = Utils.findRequiredViewAsType(source, R.id.bop, "field 'mLlPlayer2Info'", LinearLayout.class);
    // Same pattern as the first player's avatar and name: both second-player views route to
    // onPlayer2AvatarClick.
    view = Utils.findRequiredView(source, R.id.ax_, "field 'mIvPlayer2Avatar' and method 'onPlayer2AvatarClick'");
    target.mIvPlayer2Avatar = Utils.findOptionalViewAsType(view, R.id.ax_, "field 'mIvPlayer2Avatar'", BadgeAvatarView.class);
    player2AvatarClickView = view;
    player2AvatarClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(58676);
        target.onPlayer2AvatarClick();
        AppMethodBeat.o(58676);
      }
    });
    view = Utils.findRequiredView(source, R.id.dmm, "field 'mTvPlayer2Name' and method 'onPlayer2AvatarClick'");
    target.mTvPlayer2Name = Utils.findOptionalViewAsType(view, R.id.dmm, "field 'mTvPlayer2Name'", UserNameView.class);
    player2NameClickView = view;
    player2NameClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(58681);
        target.onPlayer2AvatarClick();
        AppMethodBeat.o(58681);
      }
    });
    target.mFvPlayer2 = Utils.findRequiredViewAsType(source, R.id.ea5, "field 'mFvPlayer2'", FollowView.class);
    target.mTvPlayer2Desc = Utils.findRequiredViewAsType(source, R.id.ded, "field 'mTvPlayer2Desc'", HashTagView.class);
    view = Utils.findRequiredView(source, R.id.bu5, "field 'mLytContest' and method 'onContestClick'");
    target.mLytContest = view;
    contestClickView = view;
    contestClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(58678);
        target.onContestClick();
        AppMethodBeat.o(58678);
      }
    });
    target.mTvContest = Utils.findRequiredViewAsType(source, R.id.dcx, "field 'mTvContest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bty, "field 'mLytCollab' and method 'onCollabClick'");
    target.mLytCollab = view;
    collabClickView = view;
    collabClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(58679);
        target.onCollabClick();
        AppMethodBeat.o(58679);
      }
    });
    target.mTxtJoined = Utils.findRequiredViewAsType(source, R.id.e2q, "field 'mTxtJoined'", TextView.class);
    // This view gets only a click listener and no target field; its sole reference is
    // collabJoinClickView.
    view = Utils.findRequiredView(source, R.id.boo, "method 'onCollabJoinClick'");
    collabJoinClickView = view;
    collabJoinClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(58680);
        target.onCollabJoinClick();
        AppMethodBeat.o(58680);
      }
    });
    AppMethodBeat.o(58689);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared first, so a repeated call sees null
    // and throws.
    AppMethodBeat.i(58694);
    UserInfoItemView target = this.target;
    if (target == null) {
      // Closes the trace bracket before throwing, so the i/o pair stays matched on the error path.
      AppMethodBeat.o(58694);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every view field the constructor set on the target, one for one, so stale views are no
    // longer reachable through it.
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mVFollow = null;
    target.mTvDesc = null;
    target.mLytUsher = null;
    target.mLlDetailCollab = null;
    target.mTxtUsher = null;
    target.mIvTypeIcon = null;
    target.mTxtUsherCollab = null;
    target.mIvTypeIconCollab = null;
    target.mLytDetails = null;
    target.mTvLikeCount = null;
    target.mTvGradeDesc = null;
    target.mLlConnectLine = null;
    target.mLlPlayer2Info = null;
    target.mIvPlayer2Avatar = null;
    target.mTvPlayer2Name = null;
    target.mFvPlayer2 = null;
    target.mTvPlayer2Desc = null;
    target.mLytContest = null;
    target.mTvContest = null;
    target.mLytCollab = null;
    target.mTxtJoined = null;

    // Removes each listener before dropping its reference; a new click binding in the constructor
    // needs a matching pair here, or a later tap would still reach the unbound target.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    usherClickView.setOnClickListener(null);
    usherClickView = null;
    usherCollabClickView.setOnClickListener(null);
    usherCollabClickView = null;
    player2AvatarClickView.setOnClickListener(null);
    player2AvatarClickView = null;
    player2NameClickView.setOnClickListener(null);
    player2NameClickView = null;
    contestClickView.setOnClickListener(null);
    contestClickView = null;
    collabClickView.setOnClickListener(null);
    collabClickView = null;
    collabJoinClickView.setOnClickListener(null);
    collabJoinClickView = null;
    AppMethodBeat.o(58694);
  }
}
