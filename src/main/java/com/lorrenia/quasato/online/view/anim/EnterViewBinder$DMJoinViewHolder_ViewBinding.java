/*
 * Binds the four view fields of the join entry holder from a source view with ButterKnife's
 * required-view lookups, which fail on a missing or mistyped id. unbind nulls the target and every
 * field, and a second call throws IllegalStateException.
 */
package com.lorrenia.quasato.online.view.anim;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.onlinelib.R;

public class EnterViewBinder$DMJoinViewHolder_ViewBinding implements Unbinder {
  private EnterViewBinder.DMJoinViewHolder target;

  @UiThread
  public EnterViewBinder$DMJoinViewHolder_ViewBinding(
      EnterViewBinder.DMJoinViewHolder target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredView(source, R.id.g0, "field 'imgBg'");
    target.rootView = Utils.findRequiredView(source, R.id.w1, "field 'rootView'");
    // The avatar and comment views are typed lookups, so a layout that puts another view class
    // under these ids fails here rather than later, when bindViewHolder uses them.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.online_t, "field 'civAvatar'", BadgeAvatarView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.Y1, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterViewBinder.DMJoinViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.rootView = null;
    target.civAvatar = null;
    target.tvComment = null;
  }
}
