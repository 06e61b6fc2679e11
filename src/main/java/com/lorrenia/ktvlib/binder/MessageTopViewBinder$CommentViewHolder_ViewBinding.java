/*
 * Connects a MessageTopViewBinder.CommentViewHolder to its root layout. The constructor finds that
 * view in source as a ViewGroup and stores it in rootLayout. unbind clears the field once and
 * throws IllegalStateException on any repeat call.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;

public class MessageTopViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private MessageTopViewBinder.CommentViewHolder target;

    @UiThread
    public MessageTopViewBinder$CommentViewHolder_ViewBinding(MessageTopViewBinder.CommentViewHolder target, View source) {
        AppMethodBeat.i(148367);
        this.target = target;
        // The lookup fails if the view with this id is absent or is not a ViewGroup.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.Wd, "field 'rootLayout'", ViewGroup.class);
        AppMethodBeat.o(148367);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148368);
        MessageTopViewBinder.CommentViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(148368);
            throw illegalStateException;
        }
        // Clearing target first makes any further unbind call throw at the check above.
        this.target = null;
        target.rootLayout = null;
        AppMethodBeat.o(148368);
    }
}
