/*
 * Binder for SongDetailCollabViewHolder. The constructor finds ten views in the row by id and
 * writes them straight into the holder's public fields, and unbind sets those same fields back to
 * null. Both methods must stay in step with the holder's @BindView annotations: a field added
 * there but not here stays null, and a field left out of unbind keeps its view reachable after
 * unbinding. Construction stops with an exception that names the field if an id is missing or the
 * view has a different class.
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
import com.lorrenia.common.view.RoomStateLabelView;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;
import com.lorrenia.quasato.user.view.UserNameView;

public class SongDetailCollabViewHolder_ViewBinding implements Unbinder {
  private SongDetailCollabViewHolder target;

  @UiThread
  public SongDetailCollabViewHolder_ViewBinding(SongDetailCollabViewHolder target, View source) {
    AppMethodBeat.i(60095);
    this.target = target;
    target.imgUserIcon = Utils.findRequiredViewAsType(source, R.id.as0, "field 'imgUserIcon'", BadgeAvatarView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.e7o, "field 'name'", UserNameView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.dea, "field 'tvDesc'", HashTagView.class);
    target.imgRecordingCover = Utils.findRequiredViewAsType(source, R.id.aqh, "field 'imgRecordingCover'", ImageView.class);
    target.txtSongName = Utils.findRequiredViewAsType(source, R.id.e6_, "field 'txtSongName'", TextView.class);
    target.txtSongGrade = Utils.findRequiredViewAsType(source, R.id.e69, "field 'txtSongGrade'", TextView.class);
    target.txtPlayNum = Utils.findRequiredViewAsType(source, R.id.e40, "field 'txtPlayNum'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.dr4, "field 'tvRightBtn'", TextView.class);
    // findRequiredView does no class check here, which matches the holder's plain View field.
    target.llPlayRight = Utils.findRequiredView(source, R.id.boo, "field 'llPlayRight'");
    target.roomStateLabel = Utils.findRequiredViewAsType(source, R.id.zk, "field 'roomStateLabel'", RoomStateLabelView.class);
    AppMethodBeat.o(60095);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(60099);
    SongDetailCollabViewHolder target = this.target;
    if (target == null) {
      AppMethodBeat.o(60099);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a later unbind sees null and throws instead of
    // clearing twice.
    this.target = null;

    target.imgUserIcon = null;
    target.name = null;
    target.tvDesc = null;
    target.imgRecordingCover = null;
    target.txtSongName = null;
    target.txtSongGrade = null;
    target.txtPlayNum = null;
    target.tvRightBtn = null;
    target.llPlayRight = null;
    target.roomStateLabel = null;
    AppMethodBeat.o(60099);
  }
}
