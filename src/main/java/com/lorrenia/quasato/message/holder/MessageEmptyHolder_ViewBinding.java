/*
 * Root of the binding chain for the message holders. It finds the avatar and content views in the
 * row, stores them on the holder, and drops them again on unbind. Subclass bindings call this
 * constructor first and end their unbind with super.unbind(), which @CallSuper requires.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;

public class MessageEmptyHolder_ViewBinding implements Unbinder {
    private MessageEmptyHolder target;

    @UiThread
    public MessageEmptyHolder_ViewBinding(MessageEmptyHolder target, View source) {
        AppMethodBeat.i(61854);
        this.target = target;

        // Throws if R.id.av1 or R.id.av3 is absent or of another type, so every row layout bound
        // through this chain needs both.
        target.avatarImg = Utils.findRequiredViewAsType(source, R.id.av1, "field 'avatarImg'", CircleImageView.class);
        target.contentTxt = Utils.findRequiredViewAsType(source, R.id.av3, "field 'contentTxt'", TextView.class);
        AppMethodBeat.o(61854);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(61857);
        MessageEmptyHolder target = this.target;
        // A null target means this level is already unbound, and the call throws rather than
        // clearing again.
        if (target == null) {
            AppMethodBeat.o(61857);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.avatarImg = null;
        target.contentTxt = null;
        AppMethodBeat.o(61857);
    }
}
