/*
 * Connects the name TextView of a LocationSection header holder to its id, and clears it on
 * unbind, which may run only once.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class LocationSection$HeaderViewHolder_ViewBinding implements Unbinder {
    private LocationSection.HeaderViewHolder target;

    @UiThread
    public LocationSection$HeaderViewHolder_ViewBinding(LocationSection.HeaderViewHolder target, View source) {
        AppMethodBeat.i(58003);
        this.target = target;

        // This throws if source lacks this id or holds something other than a TextView under it.
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.c3o, "field 'mNameTv'", TextView.class);
        AppMethodBeat.o(58003);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58008);
        LocationSection.HeaderViewHolder target = this.target;
        // A null target means the bindings were already cleared. The exit mark is recorded before
        // the exception leaves.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58008);
            throw exception;
        } else {
            this.target = null;
            target.mNameTv = null;
            AppMethodBeat.o(58008);
        }
    }
}
