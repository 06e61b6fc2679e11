/*
 * Binder for SongDetailNewRecordingViewHolder. The constructor looks up three views by id, checks
 * each against its field's class and assigns it into the holder. unbind nulls those three fields
 * and drops the holder reference. Any id that is missing in the row layout makes construction
 * throw, and the message names the field.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.quasato.user.view.UserNameView;

public class SongDetailNewRecordingViewHolder_ViewBinding implements Unbinder {
  private SongDetailNewRecordingViewHolder target;

  @UiThread
  public SongDetailNewRecordingViewHolder_ViewBinding(SongDetailNewRecordingViewHolder target,
      View source) {
    AppMethodBeat.i(60102);
    this.target = target;
    target.itemNewRecordingHeadIv = Utils.findRequiredViewAsType(source, R.id.au3, "field 'itemNewRecordingHeadIv'", AvatarView.class);
    target.itemNewRecordingAuthorTv = Utils.findRequiredViewAsType(source, R.id.au2, "field 'itemNewRecordingAuthorTv'", UserNameView.class);
    target.itemNewRecordingTimeTv = Utils.findRequiredViewAsType(source, R.id.au4, "field 'itemNewRecordingTimeTv'", TextView.class);
    AppMethodBeat.o(60102);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(60104);
    SongDetailNewRecordingViewHolder target = this.target;
    // Calling unbind after the bindings are cleared throws IllegalStateException. The trace exit
    // is logged first so enter and exit stay balanced.
    if (target == null) {
      AppMethodBeat.o(60104);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.itemNewRecordingHeadIv = null;
    target.itemNewRecordingAuthorTv = null;
    target.itemNewRecordingTimeTv = null;
    AppMethodBeat.o(60104);
  }
}
