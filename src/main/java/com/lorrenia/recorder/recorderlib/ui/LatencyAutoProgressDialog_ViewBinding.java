/*
 * Fills and clears LatencyAutoProgressDialog's three bound view fields. The constructors look up
 * each view by id under a source view and store it on the dialog, failing if a view is missing or
 * of the wrong type. unbind nulls the fields again and may run only once per binding.
 */
package com.lorrenia.recorder.recorderlib.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.recorder.recorderlib.R;
import com.lorrenia.quasato.general.view.RoundProgressBar;

public class LatencyAutoProgressDialog_ViewBinding implements Unbinder {
    private LatencyAutoProgressDialog target;

    @UiThread
    public LatencyAutoProgressDialog_ViewBinding(LatencyAutoProgressDialog target) {
        // The one-argument form searches from the window's decor view, so the dialog's window must
        // exist and its content must already be set.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(135310);
        AppMethodBeat.o(135310);
    }

    @UiThread
    public LatencyAutoProgressDialog_ViewBinding(LatencyAutoProgressDialog target, View source) {
        AppMethodBeat.i(135315);
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.j3, "field 'tvContent'", TextView.class);
        target.rpbProgress = Utils.findRequiredViewAsType(source, R.id.A2, "field 'rpbProgress'", RoundProgressBar.class);
        target.tvOperation = Utils.findRequiredViewAsType(source, R.id.v3, "field 'tvOperation'", TextView.class);
        AppMethodBeat.o(135315);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(135318);
        LatencyAutoProgressDialog target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(135318);
            throw e;
        }
        // Clearing target first makes a second unbind hit the null check and throw.
        this.target = null;

        target.tvContent = null;
        target.rpbProgress = null;
        target.tvOperation = null;
        AppMethodBeat.o(135318);
    }
}
