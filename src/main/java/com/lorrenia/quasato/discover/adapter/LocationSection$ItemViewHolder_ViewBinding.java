/*
 * Connects the name TextView of a LocationSection item holder to its id, and clears it again on
 * unbind.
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

public class LocationSection$ItemViewHolder_ViewBinding implements Unbinder {
    private LocationSection.ItemViewHolder target;

    @UiThread
    public LocationSection$ItemViewHolder_ViewBinding(LocationSection.ItemViewHolder target, View source) {
        AppMethodBeat.i(58001);
        this.target = target;

        // The id is the same one the header holder uses. Here it is looked up inside the given
        // item view, and the lookup throws if the view is absent or not a TextView.
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.c3o, "field 'mNameTv'", TextView.class);
        AppMethodBeat.o(58001);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58002);
        LocationSection.ItemViewHolder target = this.target;
        // Only the first unbind succeeds, because it nulls target before the field. Any later call
        // lands here and throws.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58002);
            throw exception;
        } else {
            this.target = null;
            target.mNameTv = null;
            AppMethodBeat.o(58002);
        }
    }
}
