/*
 * Wires the views of a RecordingDownloadDialogFragment from an inflated layout and later releases
 * them. The constructor looks up five required views by id in source, checks each against its
 * expected type, and stores it in the fragment's fields. unbind nulls those fields and drops the
 * target, so it can run only once per binding.
 */
package com.lorrenia.quasato.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.RoundProgressBar;

public final class RecordingDownloadDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private RecordingDownloadDialogFragment target;

    @UiThread
    public RecordingDownloadDialogFragment_ViewBinding(RecordingDownloadDialogFragment target, View source) {
        AppMethodBeat.i(60015);
        this.target = target;
        // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source
        // or the view has another type, so the layout must hold all five views.
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", RoundProgressBar.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        AppMethodBeat.o(60015);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(60017);
        RecordingDownloadDialogFragment target = this.target;
        if (target == null) {
            // The AppMethodBeat.o call before the throw keeps this method's enter and exit records
            // paired on the exception path too.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(60017);
            throw illegalStateException;
        }
        this.target = null;
        target.mProgressbar = null;
        target.mTvContent = null;
        target.mTvTitle = null;
        target.mContainer = null;
        target.mTvCancel = null;
        AppMethodBeat.o(60017);
    }
}
