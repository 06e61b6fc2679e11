/*
 * Binds the six view fields of the intimacy entry holder from a source view, and clears them again
 * on unbind. The constructor looks up each id with ButterKnife's required-view helpers, which fail
 * when an id is absent or has the wrong type. unbind drops the target first and then nulls every
 * field, so a second unbind throws IllegalStateException.
 */
package com.lorrenia.quasato.online.view.anim;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.onlinelib.R;

public class EnterViewBinder$DMIntimacyEnterViewHolder_ViewBinding implements Unbinder {
  private EnterViewBinder.DMIntimacyEnterViewHolder target;

  @UiThread
  public EnterViewBinder$DMIntimacyEnterViewHolder_ViewBinding(
      EnterViewBinder.DMIntimacyEnterViewHolder target, View source) {
    this.target = target;

    // imgBg and bgAvatar stay plain View fields because EnterViewBinder only reads their
    // backgrounds, casting them to LevelListDrawable.
    target.imgBg = Utils.findRequiredView(source, R.id.g0, "field 'imgBg'");
    target.bgAvatar = Utils.findRequiredView(source, R.id.e, "field 'bgAvatar'");
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.f0, "field 'imgAvatar'", BadgeAvatarView.class);
    target.imgIntimacyIcon = Utils.findRequiredViewAsType(source, R.id.j0, "field 'imgIntimacyIcon'", ImageView.class);
    target.tvEnterInfo = Utils.findRequiredViewAsType(source, R.id.r2, "field 'tvEnterInfo'", TextView.class);
    target.tvEnterDesc = Utils.findRequiredViewAsType(source, R.id.q2, "field 'tvEnterDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterViewBinder.DMIntimacyEnterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any later unbind call fail the check above.
    this.target = null;

    target.imgBg = null;
    target.bgAvatar = null;
    target.imgAvatar = null;
    target.imgIntimacyIcon = null;
    target.tvEnterInfo = null;
    target.tvEnterDesc = null;
  }
}
