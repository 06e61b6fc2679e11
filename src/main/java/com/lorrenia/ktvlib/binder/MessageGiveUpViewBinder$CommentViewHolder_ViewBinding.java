/*
 * Looks up the avatar, name and root views of a give-up message row in a given root view and
 * stores them in a MessageGiveUpViewBinder.CommentViewHolder; unbind sets them to null again. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;

public class MessageGiveUpViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it is set to null on unbind so that a repeated call is detected.
     */
    private MessageGiveUpViewBinder.CommentViewHolder target;

    @UiThread
    public MessageGiveUpViewBinder$CommentViewHolder_ViewBinding(MessageGiveUpViewBinder.CommentViewHolder target, View source) {
        // Trace entry and exit markers share one id so they can be paired.
        AppMethodBeat.i(148276);
        this.target = target;

        // Throws if civ_avatar is missing from source or is not a CircleImageView; the message
        // names the field.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        AppMethodBeat.o(148276);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148277);
        MessageGiveUpViewBinder.CommentViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The exit marker is recorded before the throw so the entry marker stays matched.
            AppMethodBeat.o(148277);
            throw e;
        }
        // Cleared before the fields so that any later unbind call fails the check above.
        this.target = null;

        target.civAvatar = null;
        target.tvName = null;
        target.rootView = null;
        AppMethodBeat.o(148277);
    }
}
