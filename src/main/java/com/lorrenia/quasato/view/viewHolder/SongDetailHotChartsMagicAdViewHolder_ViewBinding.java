/*
 * Binder for SongDetailHotChartsMagicAdViewHolder. The constructor resolves the two annotated
 * views and stores them in the holder, and unbind nulls them. A missing id or a wrong view type
 * makes the constructor throw with the field named in the message.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SongDetailHotChartsMagicAdViewHolder_ViewBinding implements Unbinder {
  private SongDetailHotChartsMagicAdViewHolder target;

  @UiThread
  public SongDetailHotChartsMagicAdViewHolder_ViewBinding(
      SongDetailHotChartsMagicAdViewHolder target, View source) {
    AppMethodBeat.i(60097);
    this.target = target;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.bpi, "field 'llRoot'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.a93, "field 'flContainer'",
        FrameLayout.class);
    AppMethodBeat.o(60097);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(60100);
    SongDetailHotChartsMagicAdViewHolder target = this.target;
    // Unbinding twice throws. The exit marker runs first so the trace enter and exit stay paired.
    if (target == null) {
      AppMethodBeat.o(60100);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.llRoot = null;
    target.flContainer = null;
    AppMethodBeat.o(60100);
  }
}
