/*
 * Connects the views of PictureChartActivity's layout to its annotated fields, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view; the two-argument
 * one looks each id up and assigns the field, requiring the view to exist and have the stated
 * type. unbind nulls the target and then every field, and a second call throws
 * IllegalStateException. Each method brackets its body with matching AppMethodBeat.i and o calls.
 */
package com.lorrenia.quasato.discover;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class PictureChartActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings were already cleared.
     */
    private PictureChartActivity target;

    @UiThread
    public PictureChartActivity_ViewBinding(PictureChartActivity target) {
        // The decor view is the root of the whole window, so every view in the activity's content
        // can be found from it.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(58297);
        AppMethodBeat.o(58297);
    }

    @UiThread
    public PictureChartActivity_ViewBinding(PictureChartActivity target, View source) {
        AppMethodBeat.i(58301);
        this.target = target;
        // The description string names the field in the error raised when the view is missing or
        // of another type.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.e76, "field 'mTxtTitle'", TextView.class);
        target.mImbBackward = Utils.findRequiredViewAsType(source, R.id.am1, "field 'mImbBackward'", ImageButton.class);
        target.ivSwitchProvince = Utils.findRequiredViewAsType(source, R.id.e6q, "field 'ivSwitchProvince'", ImageView.class);
        target.mLytError = Utils.findRequiredView(source, R.id.bup, "field 'mLytError'");
        target.mLytLoading = Utils.findRequiredView(source, R.id.bwc, "field 'mLytLoading'");
        target.mLytRefresh = Utils.findRequiredView(source, R.id.boe, "field 'mLytRefresh'");
        target.mRccList = Utils.findRequiredViewAsType(source, R.id.cfa, "field 'mRccList'", TypeRecyclerView.class);
        AppMethodBeat.o(58301);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(58302);
        PictureChartActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) {
            IllegalStateException x = new IllegalStateException("Bindings already cleared.");
            // Closes the AppMethodBeat bracket before throwing so the i/o pair also stays matched
            // on this path.
            AppMethodBeat.o(58302);
            throw x;
        }
        this.target = null;

        target.mTxtTitle = null;
        target.mImbBackward = null;
        target.ivSwitchProvince = null;
        target.mLytError = null;
        target.mLytLoading = null;
        target.mLytRefresh = null;
        target.mRccList = null;
        AppMethodBeat.o(58302);
    }
}
