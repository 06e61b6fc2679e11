/*
 * Extends the base binding with the cover ImageView at R.id.av4. The super constructor runs first,
 * so the avatar and content text are already set when the cover is bound.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MessageImageHolder_ViewBinding extends MessageEmptyHolder_ViewBinding {
    private MessageImageHolder target;

    @UiThread
    public MessageImageHolder_ViewBinding(MessageImageHolder target, View source) {
        super(target, source);
        AppMethodBeat.i(61855);
        this.target = target;

        target.coverImg = Utils.findRequiredViewAsType(source, R.id.av4, "field 'coverImg'", ImageView.class);
        AppMethodBeat.o(61855);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(61858);
        MessageImageHolder target = this.target;
        if (target == null) {
            AppMethodBeat.o(61858);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeat call throw. The cover is dropped before
        // super.unbind() clears the inherited views.
        this.target = null;

        target.coverImg = null;

        super.unbind();
        AppMethodBeat.o(61858);
    }
}
