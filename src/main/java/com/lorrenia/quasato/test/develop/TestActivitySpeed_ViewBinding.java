/*
 * Binds the ring progress bar, test button and info text into a TestActivitySpeed and wires the
 * button's click to clickTestButton. The button view is kept so unbind() can remove its listener
 * as well as null the three fields. unbind() works once and throws on any later call.
 */
package com.lorrenia.quasato.test.develop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.view.RingProgressBar;

public class TestActivitySpeed_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind() can detach the click listener from this view.
     */
    private View testButtonView;
    private TestActivitySpeed target;

    @UiThread
    public TestActivitySpeed_ViewBinding(TestActivitySpeed activity) {
        this(activity, activity.getWindow().getDecorView());
        AppMethodBeat.i(61326);
        AppMethodBeat.o(61326);
    }

    @UiThread
    public TestActivitySpeed_ViewBinding(final TestActivitySpeed target, View source) {
        AppMethodBeat.i(61332);
        this.target = target;
        target.mRingProgressBar = Utils.findRequiredViewAsType(source, R.id.cqr, "field 'mRingProgressBar'", RingProgressBar.class);
        // A single lookup serves both the mTestView field and the click handler, so the id must
        // stay on a TextView that is clickable.
        View testButton = Utils.findRequiredView(source, R.id.dvz, "field 'mTestView' and method 'clickTestButton'");
        target.mTestView = Utils.castView(testButton, R.id.dvz, "field 'mTestView'", TextView.class);
        this.testButtonView = testButton;
        // The debouncing listener drops rapid repeat taps before they reach clickTestButton.
        testButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(61320);
                target.clickTestButton();
                AppMethodBeat.o(61320);
            }
        });
        target.mTestInfoView = Utils.findRequiredViewAsType(source, R.id.diq, "field 'mTestInfoView'", TextView.class);
        AppMethodBeat.o(61332);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61335);
        TestActivitySpeed target = this.target;
        // Calling unbind() twice throws; the exit trace is recorded first so the pair stays
        // balanced.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(61335);
            throw illegalStateException;
        }
        this.target = null;
        target.mRingProgressBar = null;
        target.mTestView = null;
        target.mTestInfoView = null;
        // Removing the listener stops the view from keeping a reference to the activity through
        // the anonymous class.
        this.testButtonView.setOnClickListener(null);
        this.testButtonView = null;
        AppMethodBeat.o(61335);
    }
}
