/*
 * Wires three views from an inflated layout into a PartySingerQueueFragment and later clears them.
 * The constructor looks up a queue list and two text views by id, failing fast if any is absent or
 * of the wrong type. unbind nulls the same three fields so the fragment stops holding the views.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class PartySingerQueueFragment_ViewBinding implements Unbinder {
    private PartySingerQueueFragment target;

    @UiThread
    public PartySingerQueueFragment_ViewBinding(PartySingerQueueFragment target, View source) {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method with the same number, and every
        // exit path calls o first, including the throw in unbind.
        AppMethodBeat.i(150363);
        this.target = target;
        target.queueRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.Ic, "field 'queueRecyclerView'", TypeRecyclerView.class);
        target.tvQueueNum = Utils.findRequiredViewAsType(source,
                R.id.Hc, "field 'tvQueueNum'", TextView.class);
        target.tvQueueInfo = Utils.findRequiredViewAsType(source,
                R.id.Fc, "field 'tvQueueInfo'", TextView.class);
        AppMethodBeat.o(150363);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(150366);
        PartySingerQueueFragment target = this.target;
        // unbind may run only once per binding: target is nulled on the first call, so a second
        // call finds null and throws.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(150366);
            throw exception;
        } else {
            this.target = null;
            target.queueRecyclerView = null;
            target.tvQueueNum = null;
            target.tvQueueInfo = null;
            AppMethodBeat.o(150366);
        }
    }
}
