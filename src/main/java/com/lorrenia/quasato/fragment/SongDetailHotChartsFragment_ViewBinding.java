/*
 * Binds the fragment's own scroll view, empty container and dimension on top of the base-class
 * bindings. unbind clears those view fields again. Calling unbind a second time throws.
 */
package com.lorrenia.quasato.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SongDetailHotChartsFragment_ViewBinding extends BasePullRecyclerViewFragment_ViewBinding {
    private SongDetailHotChartsFragment target;

    @UiThread
    public SongDetailHotChartsFragment_ViewBinding(SongDetailHotChartsFragment target, View source) {
        super(target, source);
        AppMethodBeat.i(60034);
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the quoted field name
        // appears in that error.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.wl, "field 'nestedScrollView'", NestedScrollView.class);
        target.layoutContainerEmpty = Utils.findRequiredViewAsType(source, R.id.bbu, "field 'layoutContainerEmpty'", FrameLayout.class);

        // Converts the dimension to whole pixels, rounding it.
        target.margin100 = source.getContext().getResources().getDimensionPixelSize(R.dimen.nn);
        AppMethodBeat.o(60034);
    }

    /**
     * this.target is cleared before the base unbind, so a repeat call fails at the null check.
     */
    @Override
    public void unbind() {
        AppMethodBeat.i(60035);
        SongDetailHotChartsFragment target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(60035);
            throw e;
        }
        this.target = null;

        target.nestedScrollView = null;
        target.layoutContainerEmpty = null;

        super.unbind();
        AppMethodBeat.o(60035);
    }
}
