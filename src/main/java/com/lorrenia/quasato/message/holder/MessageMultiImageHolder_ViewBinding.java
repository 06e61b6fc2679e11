/*
 * Binds the root RelativeLayout and the image grid for MessageMultiImageHolder after the base
 * avatar and content views. The holder's constructor reads both right after binding to size the
 * grid.
 */
package com.lorrenia.quasato.message.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.message.view.MessageImageGridLayout;

public class MessageMultiImageHolder_ViewBinding extends MessageEmptyHolder_ViewBinding {
    private MessageMultiImageHolder target;

    @UiThread
    public MessageMultiImageHolder_ViewBinding(MessageMultiImageHolder target, View source) {
        super(target, source);
        AppMethodBeat.i(61860);
        this.target = target;

        // R.id.cps must be a RelativeLayout and R.id.af0 a MessageImageGridLayout, or
        // findRequiredViewAsType throws.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.cps, "field 'mRoot'", RelativeLayout.class);
        target.mImageGridLayout = Utils.findRequiredViewAsType(source, R.id.af0, "field 'mImageGridLayout'", MessageImageGridLayout.class);
        AppMethodBeat.o(61860);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(61862);
        MessageMultiImageHolder target = this.target;
        if (target == null) {
            AppMethodBeat.o(61862);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // A null target marks this level as unbound. Its two fields are cleared here before
        // super.unbind() clears the avatar and content text.
        this.target = null;

        target.mRoot = null;
        target.mImageGridLayout = null;

        super.unbind();
        AppMethodBeat.o(61862);
    }
}
