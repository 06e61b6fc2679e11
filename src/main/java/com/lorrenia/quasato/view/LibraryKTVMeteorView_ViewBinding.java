/*
 * Binds the two ImageView fields of a LibraryKTVMeteorView to views found by id in a source view,
 * and nulls them on unbind. ButterKnife.bind(this) in that view arrives through the one-argument
 * constructor, which uses the view as its own source. A second unbind throws, because the first
 * clears the stored target.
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

public class LibraryKTVMeteorView_ViewBinding implements Unbinder {
    private LibraryKTVMeteorView target;

    @UiThread
    public LibraryKTVMeteorView_ViewBinding(LibraryKTVMeteorView target) {
        this(target, target);
    }

    @UiThread
    public LibraryKTVMeteorView_ViewBinding(LibraryKTVMeteorView target, View source) {
        AppMethodBeat.i(60354);
        this.target = target;
        
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.beq, "field 'imageView1'", ImageView.class);
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.ber, "field 'imageView2'", ImageView.class);
        AppMethodBeat.o(60354);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60356);
        LibraryKTVMeteorView target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(60356);
            throw illegalStateException;
        }
        // Clearing the target before the fields makes any repeat call take the throwing branch
        // above.
        this.target = null;
        
        target.imageView1 = null;
        target.imageView2 = null;
        AppMethodBeat.o(60356);
    }
}
