/*
 * Adds the tvButton binding on top of the avatar and content text bindings of
 * MessageEmptyHolder_ViewBinding. The super constructor runs first, so those views are set before
 * the button is looked up.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.QuasaToButton;

public class MessageButtonHolder_ViewBinding extends MessageEmptyHolder_ViewBinding {
    private MessageButtonHolder target;

    @UiThread
    public MessageButtonHolder_ViewBinding(MessageButtonHolder target, View source) {
        super(target, source);
        AppMethodBeat.i(61863);
        this.target = target;

        // Throws if R.id.av6 is absent or not a QuasaToButton.
        target.tvButton = Utils.findRequiredViewAsType(source, R.id.av6, "field 'tvButton'", QuasaToButton.class);
        AppMethodBeat.o(61863);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(61866);
        MessageButtonHolder target = this.target;
        if (target == null) {
            AppMethodBeat.o(61866);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing fields makes a repeat unbind throw instead of clearing
        // twice. super.unbind() then clears the inherited fields, as its @CallSuper requires.
        this.target = null;

        target.tvButton = null;

        super.unbind();
        AppMethodBeat.o(61866);
    }
}
