/*
 * Binder for SongDetailRankViewHolder. The constructor resolves the title, rank image and rank
 * container views into the holder, and unbind nulls them. The binding stays valid only while the
 * holder is bound, and a second unbind fails.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SongDetailRankViewHolder_ViewBinding implements Unbinder {
  private SongDetailRankViewHolder target;

  @UiThread
  public SongDetailRankViewHolder_ViewBinding(SongDetailRankViewHolder target, View source) {
    AppMethodBeat.i(60103);
    this.target = target;
    target.txtSongRankTitle = Utils.findRequiredViewAsType(source, R.id.e6a, "field 'txtSongRankTitle'", TextView.class);
    target.ivDailyRank = Utils.findRequiredViewAsType(source, R.id.b00, "field 'ivDailyRank'", ImageView.class);
    // No type argument here because the field is a plain View. The two lines above do check
    // TextView and ImageView.
    target.flDailyRank = Utils.findRequiredView(source, R.id.a9c, "field 'flDailyRank'");
    AppMethodBeat.o(60103);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(60105);
    SongDetailRankViewHolder target = this.target;
    // Guards against a double unbind. The trace exit is recorded before the exception so the
    // markers stay paired.
    if (target == null) {
      AppMethodBeat.o(60105);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.txtSongRankTitle = null;
    target.ivDailyRank = null;
    target.flDailyRank = null;
    AppMethodBeat.o(60105);
  }
}
