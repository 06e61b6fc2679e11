/*
 * Binds tvName, tvMsg and rootView of MessageFinishSingViewBinder's CommentViewHolder from the
 * item view by id, and unbind sets them back to null. A second unbind finds the holder reference
 * already cleared and throws IllegalStateException.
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

public class MessageFinishSingViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private MessageFinishSingViewBinder.CommentViewHolder holder;

    @UiThread
    public MessageFinishSingViewBinder$CommentViewHolder_ViewBinding(MessageFinishSingViewBinder.CommentViewHolder holder, View source) {
        AppMethodBeat.i(148241);
        this.holder = holder;
        holder.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", TextView.class);
        holder.tvMsg = Utils.findRequiredViewAsType(source, R.id.wg, "field 'tvMsg'", TextView
                .class);
        // rootView only has to exist; unlike the two text fields, it is not checked against a
        // type.
        holder.rootView = Utils.findRequiredView(source, R.id.Wd, "field 'rootView'");
        AppMethodBeat.o(148241);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148243);
        MessageFinishSingViewBinder.CommentViewHolder holder = this.holder;
        if (holder == null) {
            IllegalStateException localIllegalStateException = new IllegalStateException(
                    "Bindings already cleared.");
            AppMethodBeat.o(148243);
            throw localIllegalStateException;
        } else {
            // Clearing this.holder before the fields is what makes any later unbind throw; nulling
            // the fields lets the holder drop its view references.
            this.holder = null;
            holder.tvName = null;
            holder.tvMsg = null;
            holder.rootView = null;
            AppMethodBeat.o(148243);
        }
    }
}
