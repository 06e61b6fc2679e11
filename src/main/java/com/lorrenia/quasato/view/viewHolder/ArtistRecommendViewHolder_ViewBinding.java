/*
 * Looks up the two row views of an ArtistRecommendViewHolder and stores them in its public fields,
 * then clears them on unbind. The constructor must run before the fields are read, and unbind may
 * run only once.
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

public class ArtistRecommendViewHolder_ViewBinding implements Unbinder {
    private ArtistRecommendViewHolder target;

    @UiThread
    public ArtistRecommendViewHolder_ViewBinding(ArtistRecommendViewHolder target, View source) {
        AppMethodBeat.i(60078);
        this.target = target;

        // Fails with IllegalStateException naming the field if source lacks this id or the view is
        // not a CircleImageView.
        target.headIv = Utils.findRequiredViewAsType(source, R.id.ats, "field 'headIv'",
                CircleImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.att, "field 'nameTv'",
                TextView.class);
        AppMethodBeat.o(60078);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60080);
        ArtistRecommendViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Closes the trace span before throwing so the entry and exit calls stay paired.
            AppMethodBeat.o(60080);
            throw illegalStateException;
        }
        this.target = null;

        target.headIv = null;
        target.nameTv = null;
        AppMethodBeat.o(60080);
    }
}
