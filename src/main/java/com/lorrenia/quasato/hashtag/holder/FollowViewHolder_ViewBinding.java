/*
 * Fills a `FollowViewHolder`'s view fields by looking each id up in the source view; a missing
 * view or a wrong type makes ButterKnife throw at construction. `unbind` clears the fields and the
 * target reference, and calling it a second time throws.
 */
package com.lorrenia.quasato.hashtag.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class FollowViewHolder_ViewBinding implements Unbinder {
    private FollowViewHolder target;

    @UiThread
    public FollowViewHolder_ViewBinding(FollowViewHolder target, View source) {
        AppMethodBeat.i(61193);
        this.target = target;
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.cm8, "field 'rlRoot'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.cha, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.chb, "field 'textView'", TextView.class);
        // Fetched as a plain View, so no type cast is checked.
        target.vSpline = Utils.findRequiredView(source, R.id.ebc, "field 'vSpline'");
        AppMethodBeat.o(61193);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61195);
        FollowViewHolder target = this.target;
        if (target != null) {
            // Clearing the target first is what makes a second `unbind` reach the "Bindings
            // already cleared." exception.
            this.target = null;
            target.rlRoot = null;
            target.imageView = null;
            target.textView = null;
            target.vSpline = null;
            AppMethodBeat.o(61195);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(61195);
        throw illegalStateException;
    }
}
