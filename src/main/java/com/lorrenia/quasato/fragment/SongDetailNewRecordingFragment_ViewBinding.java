/*
 * After the base bindings run, reads the dimension into margin100 as pixels; no own views are
 * bound, so there is no unbind override.
 */
package com.lorrenia.quasato.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SongDetailNewRecordingFragment_ViewBinding extends BasePullRecyclerViewFragment_ViewBinding {

    @UiThread
    public SongDetailNewRecordingFragment_ViewBinding(SongDetailNewRecordingFragment target, View source) {
        super(target, source);
        AppMethodBeat.i(60033);
        target.margin100 = source.getContext().getResources().getDimensionPixelSize(R.dimen.nn);
        AppMethodBeat.o(60033);
    }

}
