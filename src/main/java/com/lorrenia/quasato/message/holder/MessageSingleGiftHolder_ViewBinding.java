/*
 * Binds the gift grid for MessageSingleGiftHolder. Its chain runs through
 * MessageImageHolder_ViewBinding, so the cover, avatar and content text are bound before it.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

public class MessageSingleGiftHolder_ViewBinding extends MessageImageHolder_ViewBinding {
    private MessageSingleGiftHolder target;

    @UiThread
    public MessageSingleGiftHolder_ViewBinding(MessageSingleGiftHolder target, View source) {
        super(target, source);
        AppMethodBeat.i(61856);
        this.target = target;

        // Throws if R.id.adj is absent or not a MessageGiftGridLayout.
        target.messageGiftContainer = Utils.findRequiredViewAsType(source, R.id.adj, "field 'messageGiftContainer'", MessageGiftGridLayout.class);
        AppMethodBeat.o(61856);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(61859);
        MessageSingleGiftHolder target = this.target;
        // A repeat unbind throws here. Otherwise the gift grid is dropped, then super.unbind()
        // clears the cover, then the avatar and content text.
        if (target == null) {
            AppMethodBeat.o(61859);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.messageGiftContainer = null;

        super.unbind();
        AppMethodBeat.o(61859);
    }
}
