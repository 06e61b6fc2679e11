/*
 * Assigns BrocasterLevelTaskHeaderView's circle image field from the view tree and clears it on
 * unbind; the one-argument constructor searches the header's own children.
 */
package com.lorrenia.livelib.room.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.online.view.CircleImageWithCertified;

public class BrocasterLevelTaskHeaderView_ViewBinding implements Unbinder {
    private BrocasterLevelTaskHeaderView target;

    @UiThread
    public BrocasterLevelTaskHeaderView_ViewBinding(BrocasterLevelTaskHeaderView target) {
        this(target, target);
    }

    @UiThread
    public BrocasterLevelTaskHeaderView_ViewBinding(BrocasterLevelTaskHeaderView target, View source) {
        AppMethodBeat.i(129955);
        this.target = target;
        // Throws if circle_image is missing or is not a CircleImageWithCertified, so a constructed
        // binding always has the field set.
        target.mCircleImage = Utils.findRequiredViewAsType(source, R.id.circle_image, "field 'mCircleImage'", CircleImageWithCertified.class);
        AppMethodBeat.o(129955);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(129959);
        BrocasterLevelTaskHeaderView target = this.target;
        // A cleared binding cannot be unbound again; the exit marker is recorded before throwing
        // to pair with the entry marker above.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(129959);
            throw illegalStateException;
        }
        this.target = null;
        target.mCircleImage = null;
        AppMethodBeat.o(129959);
    }
}
