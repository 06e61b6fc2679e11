/*
 * Binds the four views of a LiveSongsHolder to its fields by view id and clears them again on
 * unbind. ButterKnife.bind in the holder's constructor creates this binding. Each lookup fails
 * with an exception when the view is missing or has the wrong type. unbind may run only once.
 */
package com.lorrenia.livelib.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.MusicWaveBar;
import com.lorrenia.livelib.R;

public class LiveSongsAdapter$LiveSongsHolder_ViewBinding implements Unbinder {
  private LiveSongsAdapter.LiveSongsHolder holder;

  @UiThread
  public LiveSongsAdapter$LiveSongsHolder_ViewBinding(LiveSongsAdapter.LiveSongsHolder holder,
      View source) {
    AppMethodBeat.i(127132);
    this.holder = holder;
    // The quoted field description is used in the exception message when the lookup fails.
    holder.tvSongsTitle = Utils.findRequiredViewAsType(source, R.id.Va, "field 'tvSongsTitle'", TextView.class);
    holder.musicWaveBar = Utils.findRequiredViewAsType(source, R.id.L2, "field 'musicWaveBar'", MusicWaveBar.class);
    holder.ivDelete = Utils.findRequiredViewAsType(source, R.id.c2, "field 'ivDelete'", ImageView.class);
    holder.rootView = Utils.findRequiredView(source, R.id.e6, "field 'rootView'");
    AppMethodBeat.o(127132);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(127137);
    LiveSongsAdapter.LiveSongsHolder holder = this.holder;
    // A second unbind throws. AppMethodBeat.o is called before the throw so that the trace entry
    // and exit stay paired.
    if (holder == null) {
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(127137);
      throw ise;
    }
    // The holder reference is dropped first, so any later unbind call hits the check above.
    this.holder = null;
    holder.tvSongsTitle = null;
    holder.musicWaveBar = null;
    holder.ivDelete = null;
    holder.rootView = null;
    AppMethodBeat.o(127137);
  }
}
