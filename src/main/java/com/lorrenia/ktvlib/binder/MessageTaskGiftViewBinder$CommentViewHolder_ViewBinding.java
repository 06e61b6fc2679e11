/*
 * Connects a MessageTaskGiftViewBinder.CommentViewHolder to its views. The constructor finds the
 * gift message text and the root view in source and stores them in the holder. unbind nulls both
 * fields and forgets the holder, and a second call throws IllegalStateException.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;

public class MessageTaskGiftViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private MessageTaskGiftViewBinder.CommentViewHolder target;

    @UiThread
    public MessageTaskGiftViewBinder$CommentViewHolder_ViewBinding(MessageTaskGiftViewBinder.CommentViewHolder target, View source) {
        AppMethodBeat.i(148364);
        this.target = target;
        // This lookup fails at bind time if the id is missing or the view is not a TextView.
        target.tvGiftMsg = Utils.findRequiredViewAsType(source, R.id.ic, "field 'tvGiftMsg'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.Wd, "field 'rootView'");
        AppMethodBeat.o(148364);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148366);
        MessageTaskGiftViewBinder.CommentViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(148366);
            throw illegalStateException;
        }
        // target is cleared before the fields, so any repeated call hits the null check above.
        this.target = null;
        target.tvGiftMsg = null;
        target.rootView = null;
        AppMethodBeat.o(148366);
    }
}
