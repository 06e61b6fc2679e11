/*
 * Wires an ArtistViewHolder to its three row views: the constructor finds each by id, checks its
 * type and assigns it, and unbind drops the references. The stored target also records whether the
 * binding is still live.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.view.CircleImageView;

public class ArtistViewHolder_ViewBinding implements Unbinder {
    private ArtistViewHolder target;

    @UiThread
    public ArtistViewHolder_ViewBinding(ArtistViewHolder target, View source) {
        AppMethodBeat.i(60079);
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is missing from
        // source or the view has the wrong class, so a layout mismatch shows up when the holder is
        // created.
        target.head = Utils.findRequiredViewAsType(source, R.id.gp, "field 'head'",
                CircleImageView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.gr, "field 'tag'",
                TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.gs, "field 'name'",
                TextView.class);
        AppMethodBeat.o(60079);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60081);
        ArtistViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Exits the trace before throwing so the i/o pair stays matched.
            AppMethodBeat.o(60081);
            throw illegalStateException;
        }
        // Cleared before the fields, so a second unbind call fails the check above.
        this.target = null;

        target.head = null;
        target.tag = null;
        target.name = null;
        AppMethodBeat.o(60081);
    }
}
