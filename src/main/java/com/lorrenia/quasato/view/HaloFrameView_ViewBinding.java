/*
 * Binds three ImageView fields of a HaloFrameView to views found by id in a source view, and
 * clears them on unbind. The one-argument constructor passes the view itself as the source. unbind
 * works only once: it nulls the stored target, so a second call throws.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class HaloFrameView_ViewBinding implements Unbinder {
    private HaloFrameView target;

    @UiThread
    public HaloFrameView_ViewBinding(HaloFrameView target) {
        this(target, target);
    }

    @UiThread
    public HaloFrameView_ViewBinding(HaloFrameView target, View source) {
        AppMethodBeat.i(60352);
        this.target = target;
        
        // Each lookup fails if the source has no view with that id, and the error names the quoted
        // field.
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.bes, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.bet, "field 'imageView2'", ImageView.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.beu, "field 'imageView3'", ImageView.class);
        AppMethodBeat.o(60352);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60355);
        HaloFrameView target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The exit trace is closed before the throw, so the enter and exit calls stay paired.
            AppMethodBeat.o(60355);
            throw illegalStateException;
        }
        this.target = null;
        
        target.imageView1 = null;
        target.imageView2 = null;
        target.imageView3 = null;
        AppMethodBeat.o(60355);
    }
}
