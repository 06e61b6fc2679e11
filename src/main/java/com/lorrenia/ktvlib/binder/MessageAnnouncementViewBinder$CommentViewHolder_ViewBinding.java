/*
 * Fills the avatar, text and root fields of an announcement row holder by id and nulls them on
 * unbind. Unbind may run once per instance; a second call throws IllegalStateException.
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

public class MessageAnnouncementViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    private MessageAnnouncementViewBinder.CommentViewHolder target;

    @UiThread
    public MessageAnnouncementViewBinder$CommentViewHolder_ViewBinding(MessageAnnouncementViewBinder.CommentViewHolder target, View source) {
        AppMethodBeat.i(148186);
        this.target = target;

        // Required lookups throw when source has no view with the id or the view has another
        // class. rootView is taken as a plain View, so only its presence is checked.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.d1, "field 'civAvatar'", CircleImageView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.Ff, "field 'tvComment'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.Wd, "field 'rootView'");
        AppMethodBeat.o(148186);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148189);
        MessageAnnouncementViewBinder.CommentViewHolder target = this.target;
        // A null target means the bindings were already cleared. The exit trace call precedes the
        // throw to keep the tracing pair balanced.
        if(target == null) {
            IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(148189);
            throw localIllegalStateException;
        }
        this.target = null;
        target.civAvatar = null;
        target.tvComment = null;
        target.rootView = null;
        AppMethodBeat.o(148189);
    }
}
