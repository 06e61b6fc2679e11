/*
 * Binds the fragment's scroll wrapper, empty container and margin dimension from the inflated view
 * on top of the base class's bindings, and unbind clears them again. AppMethodBeat i/o calls
 * bracket each method with matching ids.
 */
package com.lorrenia.quasato.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SongDetailDailyChartsFragment_ViewBinding extends BasePullRecyclerViewFragment_ViewBinding {
  private SongDetailDailyChartsFragment target;

  @UiThread
  public SongDetailDailyChartsFragment_ViewBinding(SongDetailDailyChartsFragment target,
      View source) {
    super(target, source);
    AppMethodBeat.i(60029);
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or has another type.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.wl, "field 'nestedScrollView'", NestedScrollView.class);
    target.layoutContainerEmpty = Utils.findRequiredViewAsType(source, R.id.bbu, "field 'layoutContainerEmpty'", FrameLayout.class);
    target.margin100 = source.getContext().getResources().getDimensionPixelSize(R.dimen.nn);
    AppMethodBeat.o(60029);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(60032);
    SongDetailDailyChartsFragment target = this.target;
    // A second unbind throws; target is cleared before the fields are nulled and the base unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.layoutContainerEmpty = null;

    super.unbind();
    AppMethodBeat.o(60032);
  }
}
