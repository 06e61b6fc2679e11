/*
 * Looks up each of the seven views of a singer queue row by id, checks that it has the expected
 * type, and stores it in the matching field of the given holder. unbind must come after
 * construction. It nulls those fields and drops the holder, so a second unbind throws
 * IllegalStateException. Each method is wrapped in an AppMethodBeat.i/o pair with the same
 * argument.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.ktvlib.R;

public class SingerQueueViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until the first unbind; unbind uses null here to mean the bindings
    * were already cleared.
    */
   private SingerQueueViewBinder.CommentViewHolder target;

   @UiThread
   public SingerQueueViewBinder$CommentViewHolder_ViewBinding(SingerQueueViewBinder.CommentViewHolder holder, View source) {
      AppMethodBeat.i(148425);
      this.target = holder;
      // findRequiredViewAsType fails with an exception if the id is missing from the inflated
      // layout or the view has another type, and the quoted field name goes into that message.
      holder.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ViewGroup.class);
      holder.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", BadgeAvatarView.class);
      holder.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
      holder.btJoin = Utils.findRequiredViewAsType(source, R.id.bt_join, "field 'btJoin'", TextView.class);
      holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      holder.tvSong = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'tvSong'", TextView.class);
      holder.tvNewSingerFlag = Utils.findRequiredViewAsType(source, R.id.tv_new_singer_flag, "field 'tvNewSingerFlag'", TextView.class);
      AppMethodBeat.o(148425);
   }

   @Override
   @CallSuper
   public void unbind() {
      AppMethodBeat.i(148426);
      SingerQueueViewBinder.CommentViewHolder holder = this.target;
      if(holder != null) {
         // Clearing the reference first is what makes any later unbind take the throwing branch.
         this.target = null;
         holder.rootView = null;
         holder.civAvatar = null;
         holder.tvPosition = null;
         holder.btJoin = null;
         holder.tvName = null;
         holder.tvSong = null;
         holder.tvNewSingerFlag = null;
         AppMethodBeat.o(148426);
      } else {
         IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
         // The o call comes before the throw so the i/o pair stays matched even when unbind fails.
         AppMethodBeat.o(148426);
         throw exception;
      }
   }
}
