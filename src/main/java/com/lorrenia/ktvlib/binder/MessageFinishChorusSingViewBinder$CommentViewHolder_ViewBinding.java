/*
 * Fills the three view fields of a CommentViewHolder by looking up each id in the item view, and
 * unbind empties them again. The constructor runs first; unbind then works only once, because it
 * clears the holder reference that a second call checks.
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

public class MessageFinishChorusSingViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private MessageFinishChorusSingViewBinder.CommentViewHolder holder;

    @UiThread
    public MessageFinishChorusSingViewBinder$CommentViewHolder_ViewBinding(MessageFinishChorusSingViewBinder.CommentViewHolder holder, View source) {
        // The same id goes to AppMethodBeat.i here and to AppMethodBeat.o on every exit path,
        // bracketing the method for tracing.
        AppMethodBeat.i(148235);
        this.holder = holder;
        // Throws if the id is absent or the view is not a TextView; the quoted text names the
        // field in that error.
        holder.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", TextView.class);
        holder.tvMsg = Utils.findRequiredViewAsType(source, R.id.wg, "field 'tvMsg'", TextView
                .class);
        holder.rootView = Utils.findRequiredView(source, R.id.Wd, "field 'rootView'");
        AppMethodBeat.o(148235);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148239);
        MessageFinishChorusSingViewBinder.CommentViewHolder holder = this.holder;
        if (holder == null) {
            IllegalStateException localIllegalStateException = new IllegalStateException(
                    "Bindings already cleared.");
            // AppMethodBeat.o is called before throwing so this exit path still closes the trace.
            AppMethodBeat.o(148239);
            throw localIllegalStateException;
        } else {
            this.holder = null;
            holder.tvName = null;
            holder.tvMsg = null;
            holder.rootView = null;
            AppMethodBeat.o(148239);
        }
    }
}
