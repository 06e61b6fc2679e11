/*
 * Connects a MessageStartSingViewBinder.CommentViewHolder to its views. The constructor finds the
 * avatar, the name text and the root view in the source view and stores them in the holder's
 * fields. unbind clears those fields and drops the holder, and it may run only once for each
 * instance.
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

public class MessageStartSingViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private MessageStartSingViewBinder.CommentViewHolder target;

    @UiThread
    public MessageStartSingViewBinder$CommentViewHolder_ViewBinding(MessageStartSingViewBinder.CommentViewHolder target, View source) {
        AppMethodBeat.i(148342);
        this.target = target;
        // findRequiredViewAsType fails if the layout lacks this id or the view has another type.
        // The quoted string names the field in that error.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.d1, "field 'civAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.Wd, "field 'rootView'");
        AppMethodBeat.o(148342);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148345);
        MessageStartSingViewBinder.CommentViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound at
        // most once.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before throwing, so the entry call at the top still gets
            // its matching exit on this path.
            AppMethodBeat.o(148345);
            throw illegalStateException;
        }
        this.target = null;
        target.civAvatar = null;
        target.tvName = null;
        target.rootView = null;
        AppMethodBeat.o(148345);
    }
}
