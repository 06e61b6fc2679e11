/*
 * Stores the image and name views of a share-target cell on its holder and clears them in unbind.
 * Both lookups use findRequiredViewAsType, which throws with the field name if the id is missing
 * or the view type differs. A second unbind throws because target is already null.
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

public class ShareCellComponent$ViewHolder_ViewBinding implements Unbinder {
  private ShareCellComponent.ViewHolder target;

  @UiThread
  public ShareCellComponent$ViewHolder_ViewBinding(ShareCellComponent.ViewHolder target,
      View source) {
    AppMethodBeat.i(58367);
    this.target = target;
    target.img = Utils.findRequiredViewAsType(source, R.id.b32, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.dmb, "field 'name'", TextView.class);
    AppMethodBeat.o(58367);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(58370);
    ShareCellComponent.ViewHolder target = this.target;
    if (target == null) {
      // Ending the trace before throwing keeps the i/o pair balanced.
      AppMethodBeat.o(58370);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first turns any repeat unbind into the already-cleared error.
    this.target = null;

    target.img = null;
    target.name = null;
    AppMethodBeat.o(58370);
  }
}
