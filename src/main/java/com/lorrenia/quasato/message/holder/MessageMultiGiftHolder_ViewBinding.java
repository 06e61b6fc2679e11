/*
 * Binds MessageMultiGiftHolder's gift grid on top of the multi-image bindings (root layout and
 * image grid) and the base avatar and content views.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.message.view.MessageGiftGridLayout;

public class MessageMultiGiftHolder_ViewBinding extends MessageMultiImageHolder_ViewBinding {
    private MessageMultiGiftHolder target;

    @UiThread
    public MessageMultiGiftHolder_ViewBinding(MessageMultiGiftHolder target, View source) {
        super(target, source);
        AppMethodBeat.i(61865);
        this.target = target;

        // Uses the same R.id.adj as the other gift holders, stored as messageGiftContainer. It
        // throws if the view is missing or mistyped.
        target.messageGiftContainer = Utils.findRequiredViewAsType(source, R.id.adj, "field 'messageGiftContainer'", MessageGiftGridLayout.class);
        AppMethodBeat.o(61865);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(61868);
        MessageMultiGiftHolder target = this.target;
        if (target == null) {
            AppMethodBeat.o(61868);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Each binding level keeps its own target, so this null check guards a repeat unbind
        // before the parent's check runs.
        this.target = null;

        target.messageGiftContainer = null;

        super.unbind();
        AppMethodBeat.o(61868);
    }
}
