/*
 * Binds ContestActivity's six annotated view fields: the constructor looks each id up in a source
 * view, or in the window's decor view by default, and assigns it to the target field. unbind
 * clears the fields and the target reference, so bindings live only between those two calls.
 */
package com.lorrenia.quasato.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class ContestActivity_ViewBinding implements Unbinder {
    private ContestActivity target;

    @UiThread
    public ContestActivity_ViewBinding(ContestActivity target) {
        // The decor view covers the whole window, so every id in the activity layout can be found.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(58303);
        AppMethodBeat.o(58303);
    }

    @UiThread
    public ContestActivity_ViewBinding(ContestActivity target, View source) {
        AppMethodBeat.i(58307);
        this.target = target;
        // Each required lookup fails with an exception that names the field text given here when
        // the id is absent or the view has the wrong type.
        target.mImgBackward = Utils.findRequiredViewAsType(source, R.id.ik, "field 'mImgBackward'", ImageView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.d83, "field 'mTxtTitle'", TextView.class);
        target.mVewRight = Utils.findRequiredView(source, R.id.ctu, "field 'mVewRight'");
        target.mLytError = Utils.findRequiredView(source, R.id.bup, "field 'mLytError'");
        target.mLytRefresh = Utils.findRequiredView(source, R.id.boe, "field 'mLytRefresh'");
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.cfa, "field 'mRccList'", TypeRecyclerView.class);
        AppMethodBeat.o(58307);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58309);
        ContestActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58309);
            throw illegalStateException;
        }
        this.target = null;
        target.mImgBackward = null;
        target.mTxtTitle = null;
        target.mVewRight = null;
        target.mLytError = null;
        target.mLytRefresh = null;
        target.mRccList = null;
        AppMethodBeat.o(58309);
    }
}
