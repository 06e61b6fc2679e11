/*
 * Connects the five views of an emoji comment row to their holder fields by id, checking each
 * against its expected type, and detaches them in unbind. The holder reference is cleared before
 * the fields, so a repeated unbind throws IllegalStateException instead of running twice.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.taillight.TailLightView;

public class MessageEmojiViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
  private MessageEmojiViewBinder.CommentViewHolder holder;

  @UiThread
  public MessageEmojiViewBinder$CommentViewHolder_ViewBinding(
      MessageEmojiViewBinder.CommentViewHolder target, View source) {
    AppMethodBeat.i(148228);
    this.holder = target;

    // Lookups run in this order. If a view is missing, the throw happens before the later fields
    // are assigned, which leaves the holder partly bound.
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.d6, "field 'ivEmoji'", SVGAImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.Wd, "field 'rootView'", ViewGroup.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.d1, "field 'civAvatar'", BadgeAvatarView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", LinearGradientTextView.class);
    target.tailLightView = Utils.findRequiredViewAsType(source, R.id.ef, "field 'tailLightView'", TailLightView.class);
    AppMethodBeat.o(148228);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(148232);
    MessageEmojiViewBinder.CommentViewHolder target = this.holder;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      // The trace exit call is made before the throw, so this path still closes the
      // AppMethodBeat.i entry opened above.
      AppMethodBeat.o(148232);
      throw localIllegalStateException;
    }
    this.holder = null;

    target.ivEmoji = null;
    target.rootView = null;
    target.civAvatar = null;
    target.tvName = null;
    target.tailLightView = null;
    AppMethodBeat.o(148232);
  }
}
