/*
 * Binds RoomTaskView's icon image, SVGA view and progress bar to their children by layout id, and
 * clears them on unbind, which may succeed only once. A missing or mistyped child makes the
 * constructor throw.
 */
package com.lorrenia.ktvlib.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;

public class RoomTaskView_ViewBinding implements Unbinder {
    private RoomTaskView target;

    @UiThread
    public RoomTaskView_ViewBinding(RoomTaskView target) {
        // The target view itself is the root searched for the three children.
        this(target, target);
    }

    @UiThread
    public RoomTaskView_ViewBinding(RoomTaskView target, View source) {
        AppMethodBeat.i(156004);
        this.target = target;

        target.taskLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.W4, "field 'taskLogo'", ImageView.class);
        target.taskSvga = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hc, "field 'taskSvga'", SVGAImageView.class);
        target.taskProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.n3, "field 'taskProgressBar'", ProgressBar.class);
        AppMethodBeat.o(156004);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(156008);
        RoomTaskView target = this.target;
        // A second unbind throws. The trace exit is recorded first so entry and exit stay paired,
        // and target is cleared before the fields so later calls see the bindings as gone.
        if (target == null) {
            AppMethodBeat.o(156008);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.taskLogo = null;
        target.taskSvga = null;
        target.taskProgressBar = null;
        AppMethodBeat.o(156008);
    }
}
