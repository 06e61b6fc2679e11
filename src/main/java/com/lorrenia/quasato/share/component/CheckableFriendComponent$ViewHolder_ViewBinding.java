/*
 * Looks up the avatar, check-mark image and name views of a checkable friend row, stores them on
 * its holder and clears them in unbind. The check mark is an ImageView, not a CheckBox, so its
 * checked look comes only from the drawable the component sets. Each lookup throws an exception
 * naming the field if the id is missing or has another type. unbind runs once and throws on a
 * repeat.
 */
package com.lorrenia.quasato.share.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;

public class CheckableFriendComponent$ViewHolder_ViewBinding implements Unbinder {
  private CheckableFriendComponent.ViewHolder target;

  @UiThread
  public CheckableFriendComponent$ViewHolder_ViewBinding(CheckableFriendComponent.ViewHolder target,
      View source) {
    AppMethodBeat.i(58369);
    this.target = target;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ax1, "field 'ivAvatar'", CircleImageView.class);
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.qo, "field 'cbChoose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'tvName'", TextView.class);
    AppMethodBeat.o(58369);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(58375);
    CheckableFriendComponent.ViewHolder target = this.target;
    if (target == null) {
      // The trace exit is logged before throwing so the i/o pair stays matched.
      AppMethodBeat.o(58375);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind fail at the null check instead of clearing the
    // fields twice.
    this.target = null;

    target.ivAvatar = null;
    target.cbChoose = null;
    target.tvName = null;
    AppMethodBeat.o(58375);
  }
}
