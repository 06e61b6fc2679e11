/*
 * Connects the activity's annotated view fields to views under a root view, and clears them again.
 * The one-argument constructor uses the window's decor view as that root. The two-argument
 * constructor looks up each id and fails if a view is missing or has the wrong type. unbind nulls
 * each field and may run only once.
 */
package com.lorrenia.quasato.test;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class TestAudioLatencyActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    private TestAudioLatencyActivity target;

    @UiThread
    public TestAudioLatencyActivity_ViewBinding(TestAudioLatencyActivity target) {
        // The decor view contains the content layout, so setContentView must have run before this.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(61343);
        AppMethodBeat.o(61343);
    }

    @UiThread
    public TestAudioLatencyActivity_ViewBinding(TestAudioLatencyActivity target, View source) {
        AppMethodBeat.i(61348);
        this.target = target;

        // Each description string names the field, so a failed lookup reports which field it was.
        // The ids must match the activity's @BindView ids.
        target.tvBasicInfo = Utils.findRequiredViewAsType(source, R.id.d_g, "field 'tvBasicInfo'", TextView.class);
        target.tvLatencyInfo = Utils.findRequiredViewAsType(source, R.id.d_i, "field 'tvLatencyInfo'", TextView.class);
        target.btnTestLatency = Utils.findRequiredViewAsType(source, R.id.lw, "field 'btnTestLatency'", Button.class);
        target.btnResumeDefaultConfig = Utils.findRequiredViewAsType(source, R.id.lv, "field 'btnResumeDefaultConfig'", Button.class);
        target.switchReportLatency = Utils.findRequiredViewAsType(source, R.id.d3t, "field 'switchReportLatency'", Switch.class);
        target.radioGroupAdaptionType = Utils.findRequiredViewAsType(source, R.id.cd2, "field 'radioGroupAdaptionType'", RadioGroup.class);
        target.radioGroupSampleRate = Utils.findRequiredViewAsType(source, R.id.cd4, "field 'radioGroupSampleRate'", RadioGroup.class);
        target.radioGroupChannelCount = Utils.findRequiredViewAsType(source, R.id.cd3, "field 'radioGroupChannelCount'", RadioGroup.class);
        target.radioGroupStreamType = Utils.findRequiredViewAsType(source, R.id.cd5, "field 'radioGroupStreamType'", RadioGroup.class);
        AppMethodBeat.o(61348);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61352);
        TestAudioLatencyActivity target = this.target;
        // A second unbind throws. The AppMethodBeat exit call runs first, so the trace pair stays
        // closed.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(61352);
            throw exception;
        }
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.tvBasicInfo = null;
        target.tvLatencyInfo = null;
        target.btnTestLatency = null;
        target.btnResumeDefaultConfig = null;
        target.switchReportLatency = null;
        target.radioGroupAdaptionType = null;
        target.radioGroupSampleRate = null;
        target.radioGroupChannelCount = null;
        target.radioGroupStreamType = null;
        AppMethodBeat.o(61352);
    }
}
