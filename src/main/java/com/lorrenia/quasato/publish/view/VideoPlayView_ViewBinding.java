/*
 * Fills VideoPlayView's two view fields by looking up ids R.id.ecr and R.id.ed2 under a source
 * view, and clears them again in unbind. Construction throws if either view is missing or has the
 * wrong type, and unbind may run only once per binding.
 */
package com.lorrenia.quasato.publish.view;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class VideoPlayView_ViewBinding implements Unbinder {
    private VideoPlayView target;

    @UiThread
    public VideoPlayView_ViewBinding(VideoPlayView target) {
        // Uses the target as its own source, so both views are searched for among the target's own
        // children.
        this(target, target);
    }

    @UiThread
    public VideoPlayView_ViewBinding(VideoPlayView target, View source) {
        AppMethodBeat.i(58977);
        this.target = target;

        // The string names the field in the exception thrown when the view is absent or not of the
        // given class.
        target.mLytVideoFrame = Utils.findRequiredViewAsType(source, R.id.ecr, "field 'mLytVideoFrame'", AspectRatioFrameLayout.class);
        target.mSfcVideo = Utils.findRequiredViewAsType(source, R.id.ed2, "field 'mSfcVideo'", SurfaceView.class);
        AppMethodBeat.o(58977);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58979);
        VideoPlayView target = this.target;
        if (target == null) {
            // A second unbind lands here; AppMethodBeat.o runs before the throw so the trace pair
            // still closes.
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58979);
            throw e;
        }
        // Cleared before the fields so that any later unbind call takes the failure branch above.
        this.target = null;

        target.mLytVideoFrame = null;
        target.mSfcVideo = null;
        AppMethodBeat.o(58979);
    }
}
