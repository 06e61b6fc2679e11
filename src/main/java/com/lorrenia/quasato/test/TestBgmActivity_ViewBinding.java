/*
 * Fills each view field of a TestBgmActivity from a view hierarchy and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as that hierarchy and
 * delegates to the two-argument one, which looks up every id and checks the view's class. unbind
 * may run once; a second call throws. Each method body is bracketed by AppMethodBeat.i and
 * AppMethodBeat.o calls carrying the same number.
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

public class TestBgmActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so null marks the bindings as already cleared.
     */
    private TestBgmActivity target;

    @UiThread
    public TestBgmActivity_ViewBinding(TestBgmActivity target) {
        // Delegation must be the first statement, so this constructor's trace bracket opens only
        // after the two-argument constructor has finished its lookups.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(61342);
        AppMethodBeat.o(61342);
    }

    @UiThread
    public TestBgmActivity_ViewBinding(TestBgmActivity target, View source) {
        AppMethodBeat.i(61349);
        this.target = target;

        // Each lookup requires the id to exist in source with the given class; the quoted field
        // name identifies which field failed.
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
        AppMethodBeat.o(61349);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61351);
        TestBgmActivity target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The trace bracket is closed before the exception is thrown, so it is not left open
            // on failure.
            AppMethodBeat.o(61351);
            throw exception;
        } else {
            // Nulling target first sends any repeat call down the exception path above.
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
            AppMethodBeat.o(61351);
        }
    }
}
