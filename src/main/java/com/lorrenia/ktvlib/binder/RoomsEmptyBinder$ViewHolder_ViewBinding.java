/*
 * Connects the prompt TextView of a RoomsEmptyBinder.ViewHolder to its item view and later clears
 * it again. The constructor looks the view up by id and type and fails at once if it is missing or
 * of another type. unbind may run only once, and a second call throws.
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

public class RoomsEmptyBinder$ViewHolder_ViewBinding implements Unbinder {
    private RoomsEmptyBinder.ViewHolder target;

    @UiThread
    public RoomsEmptyBinder$ViewHolder_ViewBinding(RoomsEmptyBinder.ViewHolder target, View source) {
        AppMethodBeat.i(148406);
        this.target = target;

        target.prompt = Utils.findRequiredViewAsType(source, R.id.gi, "field 'prompt'", TextView.class);
        AppMethodBeat.o(148406);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148407);
        RoomsEmptyBinder.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before the throw so that the entry at the top of unbind
            // stays paired.
            AppMethodBeat.o(148407);
            throw exception;
        }
        this.target = null;

        target.prompt = null;
        AppMethodBeat.o(148407);
    }
}
