/*
 * ButterKnife binding for LanguageHolder: the constructor finds the two views by id in the source
 * view and writes them into the holder, and unbind sets them back to null. Unbind works once,
 * since it clears target and a second call throws.
 */
package com.lorrenia.quasato.language.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class LanguageHolder_ViewBinding implements Unbinder {
    private LanguageHolder target;

    @UiThread
    public LanguageHolder_ViewBinding(LanguageHolder target, View source) {
        AppMethodBeat.i(61379);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        target.textView = Utils.findRequiredViewAsType(source, R.id.cui, "field 'textView'", TextView.class);
        target.radioButton = Utils.findRequiredViewAsType(source, R.id.cuh, "field 'radioButton'", RadioButton.class);
        AppMethodBeat.o(61379);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61384);
        LanguageHolder target = this.target;
        if (target == null) {
            // The exit mark is recorded before throwing, so the AppMethodBeat.i/o pair stays
            // matched on this path too.
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(61384);
            throw exception;
        }
        // Clearing target first marks the binding as spent, so a repeat call fails the null check
        // above.
        this.target = null;

        target.textView = null;
        target.radioButton = null;
        AppMethodBeat.o(61384);
    }
}
