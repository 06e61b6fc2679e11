/*
 * Fills the name text, join text, root and background container fields of a chorus-queue row
 * holder by id, and nulls all four on unbind. Unbind may run only once per instance.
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

public class MessageChorusUpQueueViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private MessageChorusUpQueueViewBinder.CommentViewHolder target;

    @UiThread
    public MessageChorusUpQueueViewBinder$CommentViewHolder_ViewBinding(MessageChorusUpQueueViewBinder.CommentViewHolder target, View source) {
        AppMethodBeat.i(148191);
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", TextView.class);
        // Required lookups throw if the id is missing from source or the view has another class.
        // rootView and flexLayout are plain Views, so only their presence is checked.
        target.btJoin = Utils.findRequiredViewAsType(source, R.id.R, "field 'btJoin'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.Wd, "field 'rootView'");
        target.flexLayout = Utils.findRequiredView(source, R.id.r2, "field 'flexLayout'");
        AppMethodBeat.o(148191);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148193);
        MessageChorusUpQueueViewBinder.CommentViewHolder target = this.target;
        // A cleared target means a repeated unbind. It throws, after closing the trace pair.
        if(target == null) {
            IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(148193);
            throw localIllegalStateException;
        }
        // The target is released before its fields are nulled.
        this.target = null;
        target.tvName = null;
        target.btJoin = null;
        target.rootView = null;
        target.flexLayout = null;
        AppMethodBeat.o(148193);
    }
}
