/*
 * Binds the extra background image of CollabChartListAdapter.FirstViewHolder on top of the views
 * shared with every row. The super constructor binds the shared fields first, and unbind clears
 * this class's field before delegating so the base binding releases the rest.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class CollabChartListAdapter$FirstViewHolder_ViewBinding extends CollabChartListAdapter$ViewHolder_ViewBinding {
  private CollabChartListAdapter.FirstViewHolder target;
  
  @UiThread
  public CollabChartListAdapter$FirstViewHolder_ViewBinding(CollabChartListAdapter.FirstViewHolder target, View source) {
    super(target, source);
    AppMethodBeat.i(57986);
    this.target = target;
    target.background = Utils.findRequiredViewAsType(source, R.id.ank, "field 'background'", ImageView.class);
    AppMethodBeat.o(57986);
  }
  
  @Override
  public void unbind() {
    AppMethodBeat.i(57991);
    CollabChartListAdapter.FirstViewHolder firstViewHolder = this.target;
    if (firstViewHolder != null) {
      // Each level keeps its own target, so super.unbind clears the shared fields and the base
      // binding's reference.
      this.target = null;
      firstViewHolder.background = null;
      super.unbind();
      AppMethodBeat.o(57991);
      return;
    } 
    IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
    AppMethodBeat.o(57991);
    throw illegalStateException;
  }
}
