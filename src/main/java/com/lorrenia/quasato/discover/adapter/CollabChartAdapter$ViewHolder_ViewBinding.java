/*
 * Connects a CollabChartAdapter.ViewHolder to the six views of its row and later releases them.
 * The constructor fills each view field from the inflated row, and unbind clears them so the
 * holder no longer references the views; unbind may run only once per binding.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;

public class CollabChartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollabChartAdapter.ViewHolder target;
  
  @UiThread
  public CollabChartAdapter$ViewHolder_ViewBinding(CollabChartAdapter.ViewHolder target, View source) {
    AppMethodBeat.i(57988);
    this.target = target;
    // Each lookup finds the view with this id inside source and casts it to the field's type; the
    // quoted text names the field in ButterKnife's error when the lookup fails.
    target.inviteHalo = Utils.findRequiredViewAsType(source, R.id.apl, "field 'inviteHalo'", ImageView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.apk, "field 'invite'", AvatarView.class);
    target.avatarHalo = Utils.findRequiredViewAsType(source, R.id.anf, "field 'avatarHalo'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.ane, "field 'avatar'", AvatarView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.e76, "field 'title'", TextView.class);
    target.stagename = Utils.findRequiredViewAsType(source, R.id.e6d, "field 'stagename'", TextView.class);
    AppMethodBeat.o(57988);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(57993);
    CollabChartAdapter.ViewHolder viewHolder = this.target;
    // A null target means unbind already ran, and target is cleared first, so a second call falls
    // through to the IllegalStateException below.
    if (viewHolder != null) {
      this.target = null;
      viewHolder.inviteHalo = null;
      viewHolder.invite = null;
      viewHolder.avatarHalo = null;
      viewHolder.avatar = null;
      viewHolder.title = null;
      viewHolder.stagename = null;
      AppMethodBeat.o(57993);
      return;
    } 
    // The trace entry opened at the top is closed before throwing, so this path is paired like the
    // normal return.
    IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
    AppMethodBeat.o(57993);
    throw illegalStateException;
  }
}
