/*
 * Gives a comment row holder its ten views, looked up by id in the inflated row, and later clears
 * them. ButterKnife.bind in CommentViewHolder's constructor creates this object with the holder
 * and its item view. The constructor assigns every holder field, and unbind sets each one back to
 * null. unbind may run only once per binding.
 */
package com.lorrenia.quasato.comment.viewbinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.general.comment.ReadMoreTextView;
import com.lorrenia.quasato.user.view.UserNameView;
import com.lorrenia.quasato.view.animView.HeartView;

/**
 * The class name has to be the holder's binary name plus "_ViewBinding", because that is the name
 * ButterKnife.bind looks up.
 */
public class CommentItemViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CommentItemViewBinder.CommentViewHolder target;

  @UiThread
  public CommentItemViewBinder$CommentViewHolder_ViewBinding(
      CommentItemViewBinder.CommentViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the layout lacks the id or the
    // view has the wrong type, so a layout change surfaces as soon as the holder is built.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.aud, "field 'civAvatar'", BadgeAvatarView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.b3w, "field 'ivLike'", HeartView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'tvName'", UserNameView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.dc9, "field 'tvComment'", ReadMoreTextView.class);
    target.lytTimeRoot = Utils.findRequiredViewAsType(source, R.id.byp, "field 'lytTimeRoot'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.dw2, "field 'tvTime'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.dkc, "field 'tvLikeNum'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.dqk, "field 'tvReply'", TextView.class);
    target.tvResendTip = Utils.findRequiredViewAsType(source, R.id.dqr, "field 'tvResendTip'", TextView.class);
    // flLike stays a plain View, so no type check is made.
    target.flLike = Utils.findRequiredView(source, R.id.a_6, "field 'flLike'");
  }

  /**
   * Clears the back-reference before the fields, so any further call reaches the already-cleared
   * check.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The same number goes to AppMethodBeat.i and to every AppMethodBeat.o, so entry and exit stay
    // paired, including on the throwing path.
    AppMethodBeat.i(57245);
    CommentItemViewBinder.CommentViewHolder target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(57245);
      throw exception;
    }
    this.target = null;

    target.civAvatar = null;
    target.ivLike = null;
    target.tvName = null;
    target.tvComment = null;
    target.lytTimeRoot = null;
    target.tvTime = null;
    target.tvLikeNum = null;
    target.tvReply = null;
    target.tvResendTip = null;
    target.flLike = null;
    AppMethodBeat.o(57245);
  }
}
