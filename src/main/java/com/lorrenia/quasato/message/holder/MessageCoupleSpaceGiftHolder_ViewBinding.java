/*
 * Binds the gift grid of MessageCoupleSpaceGiftHolder, using the same R.id.adj as the aggregation
 * holder, on top of the button and base bindings. unbind drops the grid and then delegates upward.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

public class MessageCoupleSpaceGiftHolder_ViewBinding extends MessageButtonHolder_ViewBinding {
    private MessageCoupleSpaceGiftHolder target;

    @UiThread
    public MessageCoupleSpaceGiftHolder_ViewBinding(MessageCoupleSpaceGiftHolder target, View source) {
        super(target, source);
        AppMethodBeat.i(61864);
        this.target = target;

        // super(target, source) has already set tvButton, avatarImg and contentTxt. A missing or
        // mistyped R.id.adj throws here.
        target.messageGiftGridLayout = Utils.findRequiredViewAsType(source, R.id.adj, "field 'messageGiftGridLayout'", MessageGiftGridLayout.class);
        AppMethodBeat.o(61864);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(61867);
        MessageCoupleSpaceGiftHolder target = this.target;
        // target works as the bound flag for this level only: once it is null, any further unbind
        // throws before the parent's fields are touched.
        if (target == null) {
            AppMethodBeat.o(61867);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.messageGiftGridLayout = null;

        super.unbind();
        AppMethodBeat.o(61867);
    }
}
