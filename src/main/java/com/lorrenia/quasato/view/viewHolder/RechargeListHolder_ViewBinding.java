/*
 * Assigns the two RechargeListHolder text views from the row layout and later clears them.
 * Construction fails on a missing or non-TextView id; unbind succeeds once and throws on any later
 * call.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class RechargeListHolder_ViewBinding implements Unbinder {
    private RechargeListHolder target;

    @UiThread
    public RechargeListHolder_ViewBinding(RechargeListHolder target, View source) {
        AppMethodBeat.i(60088);
        this.target = target;

        // Throws IllegalStateException naming the field if the id is missing or the view is not a
        // TextView.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.e76, "field 'mTxtTitle'",
                TextView.class);
        target.mBtnRecharge = Utils.findRequiredViewAsType(source, R.id.e1a, "field 'mBtnRecharge'",
                TextView.class);
        AppMethodBeat.o(60088);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60091);
        RechargeListHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Ends the trace span before the throw so entry and exit stay paired.
            AppMethodBeat.o(60091);
            throw illegalStateException;
        }
        // Cleared first so the check above rejects a second unbind.
        this.target = null;

        target.mTxtTitle = null;
        target.mBtnRecharge = null;
        AppMethodBeat.o(60091);
    }
}
