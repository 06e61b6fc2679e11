/*
 * Butter Knife binding that fills InputAtListView.mTrvAtlist from a source view and clears it on
 * unbind. findRequiredViewAsType fails when R.id.d_2 is missing from the source or has the wrong
 * type.
 */
package com.lorrenia.quasato.comment.input.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class InputAtListView_ViewBinding implements Unbinder {
    private InputAtListView target;

    @UiThread
    public InputAtListView_ViewBinding(InputAtListView target) {
        // Uses the target itself as the view hierarchy to search.
        this(target, target);
    }

    @UiThread
    public InputAtListView_ViewBinding(InputAtListView target, View source) {
        AppMethodBeat.i(57141);
        this.target = target;
        target.mTrvAtlist = Utils.findRequiredViewAsType(source, R.id.d_2, "field 'mTrvAtlist'", TypeRecyclerView.class);
        AppMethodBeat.o(57141);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57143);
        // A second unbind throws, because target is nulled on the first; the trace exit is
        // recorded before the throw so the pair stays balanced.
        InputAtListView target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(57143);
            throw e;
        } else {
            this.target = null;

            target.mTrvAtlist = null;
            AppMethodBeat.o(57143);
        }
    }
}
