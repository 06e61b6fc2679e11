/*
 * Connects the three views of a HashTagListAdapter row holder to their ids in the row layout and
 * releases them again. The constructor fills rootLayout, name and num from the source view. unbind
 * clears its holder reference first and then the three fields, and may be called only once.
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

public class HashTagListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HashTagListAdapter.ViewHolder target;

    @UiThread
    public HashTagListAdapter$ViewHolder_ViewBinding(HashTagListAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(57998);
        this.target = target;

        // rootLayout is fetched as a plain View, so only its presence is checked. The two text
        // lookups also throw if the view found is not a TextView.
        target.rootLayout = Utils.findRequiredView(source, R.id.ahp, "field 'rootLayout'");
        target.name = Utils.findRequiredViewAsType(source, R.id.ahq, "field 'name'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.ahr, "field 'num'", TextView.class);
        AppMethodBeat.o(57998);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58000);
        HashTagListAdapter.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58000);
            throw exception;
        } else {
            this.target = null;
            target.rootLayout = null;
            target.name = null;
            target.num = null;
            AppMethodBeat.o(58000);
        }
    }
}
