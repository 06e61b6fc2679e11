/*
 * ButterKnife binding for ErrorLoadingView: it looks up the star image, title, content and refresh
 * row by id under a source view, checks each against its declared class, and stores them in the
 * target. unbind nulls all four and works only once.
 */
package com.lorrenia.quasato.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ErrorLoadingView_ViewBinding implements Unbinder {
    private ErrorLoadingView target;

    @UiThread
    public ErrorLoadingView_ViewBinding(ErrorLoadingView target) {
        // With a single argument, the view serves as its own lookup root.
        this(target, target);
    }

    @UiThread
    public ErrorLoadingView_ViewBinding(ErrorLoadingView target, View source) {
        AppMethodBeat.i(60349);
        this.target = target;

        // findRequiredViewAsType casts to the given class; a view of another type fails here, with
        // the quoted field name in the error.
        target.starIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.b8n, "field 'starIv'", ImageView.class);
        target.titleTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dli, "field 'titleTv'", TextView.class);
        target.contentTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dlj, "field 'contentTv'", TextView.class);
        target.refreshLay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.boe, "field 'refreshLay'", LinearLayout.class);
        AppMethodBeat.o(60349);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60351);
        ErrorLoadingView target = this.target;
        // Guards against unbinding twice; the trace exit is recorded before the throw.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(60351);
            throw exception;
        }
        this.target = null;

        // Once the fields are nulled, the target's getters return null from then on.
        target.starIv = null;
        target.titleTv = null;
        target.contentTv = null;
        target.refreshLay = null;
        AppMethodBeat.o(60351);
    }
}
