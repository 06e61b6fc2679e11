/*
 * Looks up each of the eight views of a room user row by id and type, and writes them into the
 * given holder's fields. They include the avatar, four role labels, a gradient stage-name view, a
 * user name view and a noble label image. unbind reverses this by nulling every field and dropping
 * the holder. A second unbind throws IllegalStateException because the stored holder is already
 * null. Each method is bracketed by an AppMethodBeat.i/o pair with a shared argument, and the o
 * call is also made before the throw.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.user.view.UserNameView;

public class UserBinder$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Null after unbind, which is how a repeated unbind is detected.
    */
   private UserBinder.ViewHolder target;

   @UiThread
   public UserBinder$ViewHolder_ViewBinding(UserBinder.ViewHolder holder, View source) {
      AppMethodBeat.i(148429);
      this.target = holder;
      // Each lookup throws if the view is absent or of another class, naming the quoted field in
      // the message.
      holder.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", BadgeAvatarView.class);
      holder.admin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'admin'", TextView.class);
      holder.mOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'mOwner'", TextView.class);
      holder.coOwner = Utils.findRequiredViewAsType(source, R.id.tv_co_owner, "field 'coOwner'", TextView.class);
      holder.broad = Utils.findRequiredViewAsType(source, R.id.tv_broad, "field 'broad'", TextView.class);
      // The stage-name field needs the gradient-capable LinearGradientTextView, because bindUser
      // sets base and light colours on it.
      holder.stagename = Utils.findRequiredViewAsType(source, R.id.tv_stage_name, "field 'stagename'", LinearGradientTextView.class);
      holder.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name_view, "field 'userNameView'", UserNameView.class);
      holder.ivNobleLabel = Utils.findRequiredViewAsType(source, R.id.iv_noble_label, "field 'ivNobleLabel'", ImageView.class);
      AppMethodBeat.o(148429);
   }

   @Override
   @CallSuper
   public void unbind() {
      AppMethodBeat.i(148430);
      UserBinder.ViewHolder holder = this.target;
      if(holder != null) {
         // Cleared before the fields so that any further unbind call takes the throwing branch.
         this.target = null;
         holder.avatar = null;
         holder.admin = null;
         holder.mOwner = null;
         holder.coOwner = null;
         holder.broad = null;
         holder.stagename = null;
         holder.userNameView = null;
         holder.ivNobleLabel = null;
         AppMethodBeat.o(148430);
      } else {
         IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
         // Closes the trace pair before the exception leaves the method.
         AppMethodBeat.o(148430);
         throw exception;
      }
   }
}
