/*
 * ButterKnife.bind creates this binding to fill the fragment's tvTip field, and unbind clears it.
 * The constructor looks up the required TextSwitcher by id in the source view. unbind drops both
 * the target and the field reference.
 */
package com.lorrenia.recorder.recorderlib.fragment;

import android.view.View;
import android.widget.TextSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.recorder.recorderlib.R;

public class DistortionToolTipsFragment_ViewBinding implements Unbinder {
    private DistortionToolTipsFragment target;

    @UiThread
    public DistortionToolTipsFragment_ViewBinding(DistortionToolTipsFragment target, View source) {
        AppMethodBeat.i(133920);
        this.target = target;
        // findRequiredViewAsType fails with an exception if the id is absent or the view is not a
        // TextSwitcher, so a layout mismatch surfaces at bind time.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.O3, "field 'tvTip'", TextSwitcher.class);
        AppMethodBeat.o(133920);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(133922);
        DistortionToolTipsFragment target = this.target;
        // target is nulled below, so a second unbind reaches this branch and throws.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(133922);
            throw exception;
        }
        this.target = null;
        target.tvTip = null;
        AppMethodBeat.o(133922);
    }
}
