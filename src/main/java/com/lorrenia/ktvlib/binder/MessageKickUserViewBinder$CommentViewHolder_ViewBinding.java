/*
 * Binds the kicked-user row holder's name text and root container to views in its item view by id,
 * failing fast if either is missing, and nulls them on unbind. Unbinding twice throws because the
 * target reference is cleared on the first call.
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
import com.lorrenia.ktvlib.R;

public class MessageKickUserViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind.
     */
    private MessageKickUserViewBinder.CommentViewHolder target;

    @UiThread
    public MessageKickUserViewBinder$CommentViewHolder_ViewBinding(MessageKickUserViewBinder.CommentViewHolder target, View source) {
        AppMethodBeat.i(148287);
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", LinearGradientTextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.Wd, "field 'rootView'", ViewGroup.class);
        AppMethodBeat.o(148287);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(148289);
        MessageKickUserViewBinder.CommentViewHolder target = this.target;
        if (target == null) {
            // The trace exit marker is recorded before the throw so the enter/exit pair stays
            // balanced.
            AppMethodBeat.o(148289);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvName = null;
        target.rootView = null;
        AppMethodBeat.o(148289);
    }
}
