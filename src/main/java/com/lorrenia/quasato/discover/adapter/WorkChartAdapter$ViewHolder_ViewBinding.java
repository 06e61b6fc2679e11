/*
 * Binds and releases the five views of a WorkChartAdapter.ViewHolder in the ButterKnife style. The
 * constructor fills the holder's view fields from the inflated row. unbind sets those fields to
 * null and drops the holder, so it may run only once after construction.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class WorkChartAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private WorkChartAdapter.ViewHolder target;

    @UiThread
    public WorkChartAdapter$ViewHolder_ViewBinding(WorkChartAdapter.ViewHolder target, View source) {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method for Matrix method tracing.
        // unbind also calls o before it throws, so the pair stays balanced.
        AppMethodBeat.i(58014);
        this.target = target;

        // Each lookup fails if the row lacks the id or the view has another type. The quoted text
        // names the field in that error.
        target.cover = Utils.findRequiredViewAsType(source, R.id.aoa, "field 'cover'", ImageView.class);
        target.rank = Utils.findRequiredViewAsType(source, R.id.e4a, "field 'rank'", TextView.class);
        target.videotag = Utils.findRequiredViewAsType(source, R.id.as_, "field 'videotag'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.e76, "field 'title'", TextView.class);
        target.stagename = Utils.findRequiredViewAsType(source, R.id.e6d, "field 'stagename'", TextView.class);
        AppMethodBeat.o(58014);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58017);
        WorkChartAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) {
            IllegalStateException cause = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58017);
            throw cause;
        }

        // Clearing target before the fields marks these bindings as used, so any later unbind call
        // fails.
        this.target = null;

        target.cover = null;
        target.rank = null;
        target.videotag = null;
        target.title = null;
        target.stagename = null;
        AppMethodBeat.o(58017);
    }
}
