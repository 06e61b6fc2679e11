/*
 * Connects an ArtistLabelAdapter.ArtistLabelViewHolder to its row: the constructor finds the label
 * TextView and stores it in tvTag, and unbind clears that field and the target. ButterKnife.bind
 * in the holder's constructor creates this class by name.
 */
package com.lorrenia.quasato.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ArtistLabelAdapter$ArtistLabelViewHolder_ViewBinding implements Unbinder {
    private ArtistLabelAdapter.ArtistLabelViewHolder target;

    @UiThread
    public ArtistLabelAdapter$ArtistLabelViewHolder_ViewBinding(ArtistLabelAdapter.ArtistLabelViewHolder target, View source) {
        AppMethodBeat.i(59785);
        this.target = target;
        // Throws with a message naming 'tvTag' if the id is missing or the view is not a TextView.
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.dvn, "field 'tvTag'", TextView.class);
        AppMethodBeat.o(59785);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59789);
        ArtistLabelAdapter.ArtistLabelViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before the throw, so the entry and exit calls stay
            // paired.
            AppMethodBeat.o(59789);
            throw exception;
        } else {
            this.target = null;
            target.tvTag = null;
            AppMethodBeat.o(59789);
        }
    }
}
