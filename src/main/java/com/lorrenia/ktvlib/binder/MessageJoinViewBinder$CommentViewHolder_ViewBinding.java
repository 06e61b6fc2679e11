/*
 * Binds a join-message row holder's avatar, name text and root container to views in its item view
 * by id, failing fast if one is absent, and clears those fields again on unbind. The constructor
 * must run before unbind, and a second unbind throws.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.ktvlib.R;

public class MessageJoinViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value marks the bindings as already cleared.
     */
    private MessageJoinViewBinder.CommentViewHolder target;

    @UiThread
    public MessageJoinViewBinder$CommentViewHolder_ViewBinding(MessageJoinViewBinder.CommentViewHolder target, View source) {
        AppMethodBeat.i(148278);
        this.target = target;

        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.d1, "field 'civAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", LinearGradientTextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.Wd, "field 'rootView'", ViewGroup.class);
        AppMethodBeat.o(148278);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(148281);
        MessageJoinViewBinder.CommentViewHolder target = this.target;
        if (target == null) {
            // The trace exit marker is closed before throwing so enter and exit stay paired.
            AppMethodBeat.o(148281);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.civAvatar = null;
        target.tvName = null;
        target.rootView = null;
        AppMethodBeat.o(148281);
    }
}
