/*
 * Binds MessageAggregationGiftHolder's gift grid after the parent bindings have set the button,
 * avatar and content text. It clears them in reverse: its own field first, then super.unbind().
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

public class MessageAggregationGiftHolder_ViewBinding extends MessageButtonHolder_ViewBinding {
    private MessageAggregationGiftHolder target;

    @UiThread
    public MessageAggregationGiftHolder_ViewBinding(MessageAggregationGiftHolder target, View source) {
        super(target, source);
        AppMethodBeat.i(61869);
        this.target = target;

        // findRequiredViewAsType throws if R.id.adj is missing or not a MessageGiftGridLayout, so
        // this holder's layout must contain one.
        target.messageGiftGridLayout = Utils.findRequiredViewAsType(source, R.id.adj, "field 'messageGiftGridLayout'", MessageGiftGridLayout.class);
        AppMethodBeat.o(61869);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(61871);
        MessageAggregationGiftHolder target = this.target;
        // A second unbind finds target null and throws. This level's check fires before the
        // parent's.
        if (target == null) {
            AppMethodBeat.o(61871);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.messageGiftGridLayout = null;

        super.unbind();
        AppMethodBeat.o(61871);
    }
}
