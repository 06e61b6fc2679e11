/*
 * Attaches the nine views shared by both row kinds of CollabChartListAdapter to a ViewHolder and
 * releases them again. The constructor assigns each field from the inflated row by id, and unbind
 * nulls the fields and the stored target, after which any further call throws. FirstViewHolder's
 * binding extends this class and reaches both methods through super.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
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

public class CollabChartListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollabChartListAdapter.ViewHolder target;
  
  @UiThread
  public CollabChartListAdapter$ViewHolder_ViewBinding(CollabChartListAdapter.ViewHolder target, View source) {
    AppMethodBeat.i(57985);
    this.target = target;
    // Lookups search only within source, and each result is cast to the field's declared type,
    // such as UserNameView for the two stage names.
    target.invite = Utils.findRequiredViewAsType(source, R.id.apk, "field 'invite'", AvatarView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.ane, "field 'avatar'", AvatarView.class);
    target.songname = Utils.findRequiredViewAsType(source, R.id.e6b, "field 'songname'", TextView.class);
    target.stageNameInvite = Utils.findRequiredViewAsType(source, R.id.e6f, "field 'stageNameInvite'", UserNameView.class);
    target.likenum = Utils.findRequiredViewAsType(source, R.id.e31, "field 'likenum'", TextView.class);
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.e4a, "field 'txtRank'", TextView.class);
    target.imageRank = Utils.findRequiredViewAsType(source, R.id.alt, "field 'imageRank'", ImageView.class);
    target.txtContact = Utils.findRequiredViewAsType(source, R.id.e14, "field 'txtContact'", TextView.class);
    target.stageNameCollab = Utils.findRequiredViewAsType(source, R.id.e6e, "field 'stageNameCollab'", UserNameView.class);
    AppMethodBeat.o(57985);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(57990);
    CollabChartListAdapter.ViewHolder viewHolder = this.target;
    // Target is nulled first so this null check detects a second unbind.
    if (viewHolder != null) {
      this.target = null;
      viewHolder.invite = null;
      viewHolder.avatar = null;
      viewHolder.songname = null;
      viewHolder.stageNameInvite = null;
      viewHolder.likenum = null;
      viewHolder.txtRank = null;
      viewHolder.imageRank = null;
      viewHolder.txtContact = null;
      viewHolder.stageNameCollab = null;
      AppMethodBeat.o(57990);
      return;
    } 
    // As on the success path, the trace entry is closed before leaving, here by throwing.
    IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
    AppMethodBeat.o(57990);
    throw illegalStateException;
  }
}
