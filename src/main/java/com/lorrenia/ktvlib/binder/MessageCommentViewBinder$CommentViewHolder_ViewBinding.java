/*
 * Binds the seven views of a comment row holder to their ids in the row view and later clears
 * them. The constructor looks up each view in source by id and stores it in the matching holder
 * field. unbind sets those fields to null and drops the holder reference, so each binding can be
 * unbound only once.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.comment.ReadMoreTextView;
import com.lorrenia.quasato.general.view.taillight.TailLightView;

public class MessageCommentViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder that receives the views; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private MessageCommentViewBinder.CommentViewHolder target;

    @UiThread
    public MessageCommentViewBinder$CommentViewHolder_ViewBinding(MessageCommentViewBinder.CommentViewHolder target, View source) {
        // Matrix trace entry marker, paired with the o call that closes the constructor.
        AppMethodBeat.i(148209);
        this.target = target;
        // findRequiredViewAsType throws if source has no view with this id or the view is not of
        // the given class; the quoted field name appears in that error.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.Wd, "field 'rootView'", ViewGroup.class);
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.d1, "field 'civAvatar'", BadgeAvatarView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", LinearGradientTextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.Ff, "field 'tvComment'", ReadMoreTextView.class);
        target.tvGuardianComment = Utils.findRequiredViewAsType(source, R.id.ag, "field 'tvGuardianComment'", TextView.class);
        target.tailLightView = Utils.findRequiredViewAsType(source, R.id.ef, "field 'tailLightView'", TailLightView.class);
        target.tvNewSingerFlag = Utils.findRequiredViewAsType(source, R.id.zg, "field 'tvNewSingerFlag'", TextView.class);
        AppMethodBeat.o(148209);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148211);
        MessageCommentViewBinder.CommentViewHolder target = this.target;
        if (target == null) {
            // A second unbind throws instead of doing nothing, and o is still called before the
            // throw so the trace entry is closed.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(148211);
            throw illegalStateException;
        }
        // Clearing the reference first is what makes the null check above reject any later unbind.
        this.target = null;
        target.rootView = null;
        target.civAvatar = null;
        target.tvName = null;
        target.tvComment = null;
        target.tvGuardianComment = null;
        target.tailLightView = null;
        target.tvNewSingerFlag = null;
        AppMethodBeat.o(148211);
    }
}
