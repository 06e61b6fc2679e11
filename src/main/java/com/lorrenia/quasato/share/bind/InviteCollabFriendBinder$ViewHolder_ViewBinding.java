/*
 * Wires the avatar, stage-name and invite-checkbox views of an invite-list friend row onto its
 * holder, and clears them again. Each lookup goes through findRequiredViewAsType, which throws an
 * exception naming the field if the id is absent or the view has another type, so a layout change
 * surfaces when the holder is built. unbind clears all three fields and may run once; a repeat
 * call throws.
 */
package com.lorrenia.quasato.share.bind;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;

public class InviteCollabFriendBinder$ViewHolder_ViewBinding implements Unbinder {
  private InviteCollabFriendBinder.ViewHolder target;

  @UiThread
  public InviteCollabFriendBinder$ViewHolder_ViewBinding(InviteCollabFriendBinder.ViewHolder target,
      View source) {
    AppMethodBeat.i(58348);
    this.target = target;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.ane, "field 'avatar'", CircleImageView.class);
    target.stagename = Utils.findRequiredViewAsType(source, R.id.e6d, "field 'stagename'", TextView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.u4, "field 'invite'", CheckBox.class);
    AppMethodBeat.o(58348);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(58352);
    InviteCollabFriendBinder.ViewHolder target = this.target;
    if (target == null) {
      // The trace exit comes before the throw so the i/o pair stays balanced on the error path.
      AppMethodBeat.o(58352);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before clearing the fields makes any later unbind call hit the
    // already-cleared check.
    this.target = null;

    target.avatar = null;
    target.stagename = null;
    target.invite = null;
    AppMethodBeat.o(58352);
  }
}
