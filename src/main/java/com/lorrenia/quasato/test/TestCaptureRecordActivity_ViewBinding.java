/*
 * Binds the views of a capture-and-record test screen, such as layouts, time labels, a seek bar,
 * playback buttons and a volume tray, into a TestCaptureRecordActivity, and later clears them. The
 * constructor looks up each view by id under a source view and stores it in the activity's field.
 * unbind() nulls the same fields once and then refuses to run again. Each AppMethodBeat.i call is
 * paired with an o call that carries the same number, including on the throwing path.
 */
package com.lorrenia.quasato.test;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.recorder.ui.VolumeTrayView;

public class TestCaptureRecordActivity_ViewBinding implements Unbinder {
    private TestCaptureRecordActivity target;

    @UiThread
    public TestCaptureRecordActivity_ViewBinding(TestCaptureRecordActivity activity) {
        // Binding against the window's decor view lets every id in the activity's content be
        // found; the this(...) call must come first, so the trace pair comes after it.
        this(activity, activity.getWindow().getDecorView());
        AppMethodBeat.i(61355);
        AppMethodBeat.o(61355);
    }

    @UiThread
    public TestCaptureRecordActivity_ViewBinding(TestCaptureRecordActivity target, View source) {
        AppMethodBeat.i(61358);
        this.target = target;
        // Each lookup fails at bind time if the id is absent under source or the view is not of
        // the requested class, so layout and field types must stay in step.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.d61, "field 'mRootView'", RelativeLayout.class);
        target.mBottomControllerLayout = Utils.findRequiredViewAsType(source, R.id.ka, "field 'mBottomControllerLayout'", RelativeLayout.class);
        target.mCurPositionTv = Utils.findRequiredViewAsType(source, R.id.a07, "field 'mCurPositionTv'", TextView.class);
        target.mMusicDurationTv = Utils.findRequiredViewAsType(source, R.id.c34, "field 'mMusicDurationTv'", TextView.class);
        target.mProgressSeekBar = Utils.findRequiredViewAsType(source, R.id.cc2, "field 'mProgressSeekBar'", SeekBar.class);
        target.mPlayPreBtn = Utils.findRequiredViewAsType(source, R.id.lt, "field 'mPlayPreBtn'", ImageButton.class);
        target.mPlayNextBtn = Utils.findRequiredViewAsType(source, R.id.lr, "field 'mPlayNextBtn'", ImageButton.class);
        target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.ls, "field 'mPlayBtn'", ImageButton.class);
        target.mPlayVolumeBtn = Utils.findRequiredViewAsType(source, R.id.lu, "field 'mPlayVolumeBtn'", ImageButton.class);
        target.mVolumeTrayView = Utils.findRequiredViewAsType(source, R.id.h3, "field 'mVolumeTrayView'", VolumeTrayView.class);
        AppMethodBeat.o(61358);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61363);
        TestCaptureRecordActivity target = this.target;
        // A second unbind() on the same binding throws, because target was already cleared by the
        // first call.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The exit trace is recorded before the throw so the enter/exit pair stays balanced.
            AppMethodBeat.o(61363);
            throw illegalStateException;
        }
        // Clearing the back reference first is what makes a later unbind() fail fast.
        this.target = null;
        target.mRootView = null;
        target.mBottomControllerLayout = null;
        target.mCurPositionTv = null;
        target.mMusicDurationTv = null;
        target.mProgressSeekBar = null;
        target.mPlayPreBtn = null;
        target.mPlayNextBtn = null;
        target.mPlayBtn = null;
        target.mPlayVolumeBtn = null;
        target.mVolumeTrayView = null;
        AppMethodBeat.o(61363);
    }
}
