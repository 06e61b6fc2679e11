/*
 * Assigns each of the chat row's six views into the holder's fields by id, and clears them again
 * on unbind. Each lookup fails with an exception if its view is missing or has the wrong type.
 */
package com.lorrenia.livelib.room.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.view.taillight.TailLightView;

public class LiveChatNormalHolder_ViewBinding implements Unbinder {
  /**
   * Null once `unbind` has run, which marks these bindings as cleared.
   */
  private LiveChatNormalHolder holder;

  @UiThread
  public LiveChatNormalHolder_ViewBinding(LiveChatNormalHolder holder, View source) {
    this.holder = holder;

    holder.tvComment = Utils.findRequiredViewAsType(source, R.id.E3, "field 'tvComment'", TextView.class);
    holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.D7, "field 'ivAvatar'", BadgeAvatarView.class);
    holder.tvUsername = Utils.findRequiredViewAsType(source, R.id.E7, "field 'tvUsername'", LinearGradientTextView.class);
    holder.rootView = Utils.findRequiredView(source, R.id.S5, "field 'rootView'");
    holder.tailLightView = Utils.findRequiredViewAsType(source, R.id.n6, "field 'tailLightView'", TailLightView.class);
    holder.tvGuardianComment = Utils.findRequiredViewAsType(source, R.id.C3, "field 'tvGuardianComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because the holder reference was already cleared.
    LiveChatNormalHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Drops the holder first so a repeated unbind is detected, then nulls every bound view field.
    this.holder = null;

    holder.tvComment = null;
    holder.ivAvatar = null;
    holder.tvUsername = null;
    holder.rootView = null;
    holder.tailLightView = null;
    holder.tvGuardianComment = null;
  }
}
