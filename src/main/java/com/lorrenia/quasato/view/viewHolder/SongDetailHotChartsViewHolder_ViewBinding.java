/*
 * Binder for SongDetailHotChartsViewHolder. The constructor resolves seven views by id, checks
 * each one's class and writes it into the matching public field on the holder. unbind nulls the
 * same seven fields and detaches the holder. Lookups and clears must list the same fields as the
 * holder's annotations, or a view is either never set or kept after unbinding.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.user.view.UserNameView;

public class SongDetailHotChartsViewHolder_ViewBinding implements Unbinder {
  private SongDetailHotChartsViewHolder target;

  @UiThread
  public SongDetailHotChartsViewHolder_ViewBinding(SongDetailHotChartsViewHolder target, View source) {
    AppMethodBeat.i(60098);
    this.target = target;
    // If the view is absent or not a TextView, this throws and no field after it is assigned.
    target.itemHotChartsRankTv = Utils.findRequiredViewAsType(source, R.id.au0, "field 'itemHotChartsRankTv'", TextView.class);
    target.itemHotChartsRankFl = Utils.findRequiredViewAsType(source, R.id.aty, "field 'itemHotChartsRankFl'", FrameLayout.class);
    target.itemHotChartsRankTvTop = Utils.findRequiredViewAsType(source, R.id.au1, "field 'itemHotChartsRankTvTop'", TextView.class);
    target.itemHotChartsRankIv = Utils.findRequiredViewAsType(source, R.id.atz, "field 'itemHotChartsRankIv'", ImageView.class);
    target.itemHotChartsHeadIv = Utils.findRequiredViewAsType(source, R.id.atv, "field 'itemHotChartsHeadIv'", AvatarView.class);
    target.itemHotChartsAuthorTv = Utils.findRequiredViewAsType(source, R.id.atu, "field 'itemHotChartsAuthorTv'", UserNameView.class);
    target.itemHotChartsLikeNumTv = Utils.findRequiredViewAsType(source, R.id.atx, "field 'itemHotChartsLikeNumTv'", TextView.class);
    AppMethodBeat.o(60098);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(60101);
    SongDetailHotChartsViewHolder target = this.target;
    // A second unbind throws, with the trace exit recorded just before.
    if (target == null) {
      AppMethodBeat.o(60101);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping target first makes any later unbind hit the check above.
    this.target = null;

    target.itemHotChartsRankTv = null;
    target.itemHotChartsRankFl = null;
    target.itemHotChartsRankTvTop = null;
    target.itemHotChartsRankIv = null;
    target.itemHotChartsHeadIv = null;
    target.itemHotChartsAuthorTv = null;
    target.itemHotChartsLikeNumTv = null;
    AppMethodBeat.o(60101);
  }
}
