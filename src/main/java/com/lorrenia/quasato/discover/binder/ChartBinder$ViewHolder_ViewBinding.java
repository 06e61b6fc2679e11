/*
 * Binds the four views of a ChartBinder.ViewHolder by id and releases them again. The constructor
 * fills title, summary, action and sublist from the row view. unbind nulls those fields along with
 * its own target reference, and it may run only once.
 */
package com.lorrenia.quasato.discover.binder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ChartBinder$ViewHolder_ViewBinding implements Unbinder {
    private ChartBinder.ViewHolder target;

    @UiThread
    public ChartBinder$ViewHolder_ViewBinding(ChartBinder.ViewHolder target, View source) {
        AppMethodBeat.i(57886);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.e76, "field 'title'", TextView.class);
        target.summary = Utils.findRequiredViewAsType(source, R.id.e6o, "field 'summary'", TextView.class);
        target.action = Utils.findRequiredViewAsType(source, R.id.lx, "field 'action'", TextView.class);
        // sublist must be a RecyclerView, since ChartBinder sets a layout manager on it right
        // after the holder is built.
        target.sublist = Utils.findRequiredViewAsType(source, R.id.cfj, "field 'sublist'", RecyclerView.class);
        AppMethodBeat.o(57886);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57887);
        ChartBinder.ViewHolder target = this.target;
        // A null target means unbind has already run, so a second call ends in the
        // IllegalStateException below instead of passing silently.
        if (target != null) {
            this.target = null;
            target.title = null;
            target.summary = null;
            target.action = null;
            target.sublist = null;
            AppMethodBeat.o(57887);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(57887);
        throw illegalStateException;
    }
}
