/*
 * ButterKnife Unbinder for AdNoCoverViewHolder. The constructor looks up four views by id in the
 * source view and stores them on the target holder. unbind nulls those fields and the target
 * reference, so one binding can be cleared exactly once.
 */
package com.lorrenia.quasato.magicad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class AdNoCoverViewHolder_ViewBinding implements Unbinder {
    private AdNoCoverViewHolder target;

    @UiThread
    public AdNoCoverViewHolder_ViewBinding(AdNoCoverViewHolder target, View source) {
        AppMethodBeat.i(61828);
        this.target = target;

        // The required lookups throw if the id is absent or the view has the wrong class. The
        // quoted text names the field in that error.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.bpi, "field 'llRoot'", LinearLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.a93, "field 'flContainer'", FrameLayout.class);
        target.vTopSpace = Utils.findRequiredView(source, R.id.eb_, "field 'vTopSpace'");
        target.vBottomSpace = Utils.findRequiredView(source, R.id.eb8, "field 'vBottomSpace'");
        AppMethodBeat.o(61828);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61831);
        AdNoCoverViewHolder target = this.target;
        // A second unbind finds target null and throws IllegalStateException. The trace exit mark
        // is recorded before the throw.
        if (target == null) {
            IllegalStateException ex = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(61831);
            throw ex;
        }
        // Clearing the reference first is what lets a later unbind detect the repeat.
        this.target = null;

        target.llRoot = null;
        target.flContainer = null;
        target.vTopSpace = null;
        target.vBottomSpace = null;
        AppMethodBeat.o(61831);
    }
}
