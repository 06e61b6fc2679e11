/*
 * ButterKnife binding for DownloadProgressBar: the constructor finds the bar and the label by id
 * under a source view, checks and casts each to its declared class, and stores them in the target.
 * unbind nulls both fields and may be called only once.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class DownloadProgressBar_ViewBinding implements Unbinder {
    private DownloadProgressBar target;

    @UiThread
    public DownloadProgressBar_ViewBinding(DownloadProgressBar target) {
        // The target view is searched for its own children.
        this(target, target);
    }

    @UiThread
    public DownloadProgressBar_ViewBinding(DownloadProgressBar target, View source) {
        AppMethodBeat.i(60345);
        this.target = target;

        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.a31, "field 'progressBar'", ProgressBar.class);
        target.progressTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.a32, "field 'progressTv'", TextView.class);
        AppMethodBeat.o(60345);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60348);
        DownloadProgressBar target = this.target;
        // A second unbind throws IllegalStateException after closing the trace marker.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(60348);
            throw exception;
        }
        // Clearing target here makes a repeated unbind hit the check above.
        this.target = null;

        target.progressBar = null;
        target.progressTv = null;
        AppMethodBeat.o(60348);
    }
}
