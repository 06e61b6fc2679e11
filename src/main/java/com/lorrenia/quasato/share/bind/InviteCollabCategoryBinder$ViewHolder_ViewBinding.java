/*
 * Binds the title view of the invite-list category holder through ButterKnife's Unbinder contract,
 * then releases it. The constructor looks up the TextView in the given root view and stores it on
 * the holder. unbind clears that reference and may run only once per binding, because a second
 * call finds target null and throws.
 */
package com.lorrenia.quasato.share.bind;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class InviteCollabCategoryBinder$ViewHolder_ViewBinding implements Unbinder {
  private InviteCollabCategoryBinder.ViewHolder target;

  @UiThread
  public InviteCollabCategoryBinder$ViewHolder_ViewBinding(InviteCollabCategoryBinder.ViewHolder target,
      View source) {
    AppMethodBeat.i(58346);
    this.target = target;
    // findRequiredViewAsType throws an exception naming 'title' if the id is missing from the
    // layout or is not a TextView, so a layout mismatch fails at bind time rather than at first
    // use.
    target.title = Utils.findRequiredViewAsType(source, R.id.e76, "field 'title'", TextView.class);
    AppMethodBeat.o(58346);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(58349);
    InviteCollabCategoryBinder.ViewHolder target = this.target;
    if (target == null) {
      // The trace exit is recorded before throwing so every AppMethodBeat.i still has its matching
      // o.
      AppMethodBeat.o(58349);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    AppMethodBeat.o(58349);
  }
}
