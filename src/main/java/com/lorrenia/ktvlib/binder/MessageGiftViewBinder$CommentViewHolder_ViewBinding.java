/*
 * Looks up the seven views of a gift message row inside a given root view and stores them in the
 * fields of a MessageGiftViewBinder.CommentViewHolder, then clears those fields again in unbind.
 * The constructor must run before unbind. unbind may run once only, because a second call finds
 * target already null and throws IllegalStateException.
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

public class MessageGiftViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled and later cleared; it is null after unbind, which is how a
     * repeated unbind is detected.
     */
    private MessageGiftViewBinder.CommentViewHolder target;

    @UiThread
    public MessageGiftViewBinder$CommentViewHolder_ViewBinding(MessageGiftViewBinder.CommentViewHolder target, View source) {
        // The Matrix AppMethodBeat entry and exit calls share one id so the trace can pair them.
        AppMethodBeat.i(148271);
        this.target = target;

        // ButterKnife's findRequired calls throw if the id is absent from source, and the message
        // names the field; the AsType variant also casts the view to TextView.
        target.tvNormalGiftContent = Utils.findRequiredViewAsType(source, R.id.tv_normal_gift_content, "field 'tvNormalGiftContent'", TextView.class);
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.commentGiftNormal = Utils.findRequiredView(source, R.id.commentGiftNormal, "field 'commentGiftNormal'");
        target.boxLayout = Utils.findRequiredView(source, R.id.boxLayout, "field 'boxLayout'");
        target.chatContent = Utils.findRequiredViewAsType(source, R.id.chat_content, "field 'chatContent'", TextView.class);
        target.expLayout = Utils.findRequiredView(source, R.id.expLayout, "field 'expLayout'");
        target.expContent = Utils.findRequiredViewAsType(source, R.id.exp_content, "field 'expContent'", TextView.class);
        AppMethodBeat.o(148271);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148273);
        MessageGiftViewBinder.CommentViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The exit marker is recorded before throwing so the entry marker above still has its
            // match.
            AppMethodBeat.o(148273);
            throw e;
        }
        // Cleared before the fields so that any later unbind call fails the check above.
        this.target = null;

        target.tvNormalGiftContent = null;
        target.rootView = null;
        target.commentGiftNormal = null;
        target.boxLayout = null;
        target.chatContent = null;
        target.expLayout = null;
        target.expContent = null;
        AppMethodBeat.o(148273);
    }
}
