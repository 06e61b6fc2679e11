/*
 * Binds ChorusPlayersBar's four child fields to the views found under a source view, and unbind()
 * clears them again. ButterKnife.bind(this) in the bar reaches this class.
 */
package com.lorrenia.recorder.recorderlib.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.recorder.recorderlib.R;
import com.lorrenia.quasato.general.view.RippleBackground;

public class ChorusPlayersBar_ViewBinding implements Unbinder {
    private ChorusPlayersBar target;

    @UiThread
    public ChorusPlayersBar_ViewBinding(ChorusPlayersBar target) {
        // The bar itself is the root searched for the child views.
        this(target, target);
    }

    @UiThread
    public ChorusPlayersBar_ViewBinding(ChorusPlayersBar target, View source) {
        AppMethodBeat.i(135395);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.playerAIv = Utils.findRequiredViewAsType(source, R.id.Z1, "field 'playerAIv'", ImageView.class);
        target.playerBIv = Utils.findRequiredViewAsType(source, R.id.a2, "field 'playerBIv'", ImageView.class);
        target.playerABg = Utils.findRequiredViewAsType(source, R.id.X1, "field 'playerABg'", RippleBackground.class);
        target.playerBBg = Utils.findRequiredViewAsType(source, R.id.Y1, "field 'playerBBg'", RippleBackground.class);
        AppMethodBeat.o(135395);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(135397);
        ChorusPlayersBar target = this.target;
        // A second unbind() throws. The trace exit is recorded before the throw so that the i/o
        // calls stay paired.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(135397);
            throw exception;
        }
        this.target = null;

        target.playerAIv = null;
        target.playerBIv = null;
        target.playerABg = null;
        target.playerBBg = null;
        AppMethodBeat.o(135397);
    }
}
