/*
 * ButterKnife binding for CountDownDotView: the constructor looks up the four dot views by id
 * under a source view and assigns them into the target's fields, and unbind clears those fields.
 * It can be unbound only once.
 */
package com.lorrenia.quasato.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class CountDownDotView_ViewBinding implements Unbinder {
    private CountDownDotView target;

    @UiThread
    public CountDownDotView_ViewBinding(CountDownDotView target) {
        // Uses the view itself as the root to search for the dot ids.
        this(target, target);
    }

    @UiThread
    public CountDownDotView_ViewBinding(CountDownDotView target, View source) {
        AppMethodBeat.i(60344);
        this.target = target;

        // The quoted field name is what ButterKnife puts in its error when the id is not found
        // under source.
        target.dot01 = butterknife.internal.Utils.findRequiredView(source, R.id.a2v, "field 'dot01'");
        target.dot02 = butterknife.internal.Utils.findRequiredView(source, R.id.a2w, "field 'dot02'");
        target.dot03 = butterknife.internal.Utils.findRequiredView(source, R.id.a2x, "field 'dot03'");
        target.dot04 = butterknife.internal.Utils.findRequiredView(source, R.id.a2y, "field 'dot04'");
        AppMethodBeat.o(60344);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60346);
        CountDownDotView target = this.target;
        // A second unbind throws; the exit marker is logged first so the trace pair still closes.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(60346);
            throw exception;
        }
        // Dropping the target before the fields is what makes any later unbind call fail the check
        // above.
        this.target = null;

        target.dot01 = null;
        target.dot02 = null;
        target.dot03 = null;
        target.dot04 = null;
        AppMethodBeat.o(60346);
    }
}
