/*
 * Binds the leave-message row holder's avatar, name text and root view by id, failing fast when
 * any is absent, and nulls them on unbind. The root is looked up as a plain View, so no type check
 * applies to it.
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

public class MessageLeaveViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared on the first unbind; a later call sees null and throws.
     */
    private MessageLeaveViewBinder.CommentViewHolder target;

    @UiThread
    public MessageLeaveViewBinder$CommentViewHolder_ViewBinding(MessageLeaveViewBinder.CommentViewHolder target, View source) {
        AppMethodBeat.i(148303);
        this.target = target;

        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.d1, "field 'civAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", TextView.class);
        // findRequiredView returns an untyped View, matching the holder's View field.
        target.rootView = Utils.findRequiredView(source, R.id.Wd, "field 'rootView'");
        AppMethodBeat.o(148303);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(148307);
        MessageLeaveViewBinder.CommentViewHolder target = this.target;
        if (target == null) {
            // The exit marker is recorded before throwing so trace markers stay paired.
            AppMethodBeat.o(148307);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.civAvatar = null;
        target.tvName = null;
        target.rootView = null;
        AppMethodBeat.o(148307);
    }
}
