/*
 * Wires a ThirdPartyAdapter.ViewHolder to its row: the constructor looks up five views by id and
 * stores them in the holder's fields, and unbind sets them back to null. AppMethodBeat.i and o
 * bracket each method with matching ids for Matrix method tracing.
 */
package com.lorrenia.quasato.connect.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ThirdPartyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ThirdPartyAdapter.ViewHolder target;

  @UiThread
  public ThirdPartyAdapter$ViewHolder_ViewBinding(ThirdPartyAdapter.ViewHolder target, View source) {
    AppMethodBeat.i(61447);
    this.target = target;

    target.iconImg = Utils.findRequiredViewAsType(source, R.id.aur, "field 'iconImg'", ImageView.class);
    target.appNameTxt =
        Utils.findRequiredViewAsType(source, R.id.aw9, "field 'appNameTxt'", TextView.class);
    target.usernameTxt =
        Utils.findRequiredViewAsType(source, R.id.awa, "field 'usernameTxt'", TextView.class);
    target.statusTxt =
        Utils.findRequiredViewAsType(source, R.id.aw_, "field 'statusTxt'", TextView.class);
    target.layout =
        Utils.findRequiredViewAsType(source, R.id.auy, "field 'layout'", RelativeLayout.class);
    AppMethodBeat.o(61447);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(61452);
    ThirdPartyAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws; target is cleared before the fields so
    // this binding cannot be used again.
    if (target == null) {
      AppMethodBeat.o(61452);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iconImg = null;
    target.appNameTxt = null;
    target.usernameTxt = null;
    target.statusTxt = null;
    target.layout = null;
    AppMethodBeat.o(61452);
  }
}
