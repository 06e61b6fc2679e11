/*
 * Looks up each view of a WorkChartDetailBinder.ViewHolder by id, stores it in the matching field,
 * and clears those fields again on unbind. The constructor runs when the holder's constructor
 * calls ButterKnife.bind. unbind may be called once, after which the binding holds no holder.
 */
package com.lorrenia.quasato.discover.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.EnhancedRelativeLayout;

/** Provides methods for binding/unbinding {@link WorkChartDetailBinder.ViewHolder} objects. */
public class WorkChartDetailBinder$ViewHolder_ViewBinding implements Unbinder {
  private WorkChartDetailBinder.ViewHolder viewHolder;

  @UiThread public WorkChartDetailBinder$ViewHolder_ViewBinding(WorkChartDetailBinder.ViewHolder viewHolder,
                                                                View source) {
    AppMethodBeat.i(57897);
    this.viewHolder = viewHolder;

    // findRequiredViewAsType throws if an id is missing from the inflated layout or the view has
    // another type; the quoted field name goes into that error message.
    viewHolder.root = Utils.findRequiredViewAsType(source, R.id.bxw, "field 'root'", EnhancedRelativeLayout.class);
    viewHolder.cover = Utils.findRequiredViewAsType(source, R.id.aoa, "field 'cover'", ImageView.class);
    viewHolder.rank = Utils.findRequiredViewAsType(source, R.id.e4a, "field 'rank'", TextView.class);
    viewHolder.videotag = Utils.findRequiredViewAsType(source, R.id.as_, "field 'videotag'", ImageView.class);
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.e76, "field 'title'", TextView.class);
    viewHolder.stagename = Utils.findRequiredViewAsType(source, R.id.e6d, "field 'stagename'", TextView.class);
    AppMethodBeat.o(57897);
  }

  @CallSuper
  @Override public void unbind() {
    AppMethodBeat.i(57899);
    WorkChartDetailBinder.ViewHolder viewHolder = this.viewHolder;
    // A second unbind finds the holder already null and throws. AppMethodBeat.o is called first so
    // the trace section is closed before the exception leaves.
    if (viewHolder == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(57899);
      throw illegalStateException;
    }
    this.viewHolder = null;

    viewHolder.root = null;
    viewHolder.cover = null;
    viewHolder.rank = null;
    viewHolder.videotag = null;
    viewHolder.title = null;
    viewHolder.stagename = null;
    AppMethodBeat.o(57899);
  }
}
