/*
 * Assigns and clears the single mPrivilegesView field for BroadcasterLevelPrivilegesView. The
 * one-argument constructor uses the view itself as the root for lookups. unbind nulls the field
 * and throws if it is called a second time.
 */
package com.lorrenia.livelib.room.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;

public class BroadcasterLevelPrivilegesView_ViewBinding implements Unbinder {
    private BroadcasterLevelPrivilegesView target;

    @UiThread
    public BroadcasterLevelPrivilegesView_ViewBinding(BroadcasterLevelPrivilegesView broadcasterLevelPrivilegesView) {
        this(broadcasterLevelPrivilegesView, broadcasterLevelPrivilegesView);
    }

    @UiThread
    public BroadcasterLevelPrivilegesView_ViewBinding(BroadcasterLevelPrivilegesView broadcasterLevelPrivilegesView, View view) {
        AppMethodBeat.i(129918);
        this.target = broadcasterLevelPrivilegesView;
        // Utils throws if R.id.g7 is missing under the root or is not a LinearLayout.
        broadcasterLevelPrivilegesView.mPrivilegesView = Utils.findRequiredViewAsType(view, R.id.g7, "field 'mPrivilegesView'", LinearLayout.class);
        AppMethodBeat.o(129918);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(129919);
        BroadcasterLevelPrivilegesView broadcasterLevelPrivilegesView = this.target;
        if (broadcasterLevelPrivilegesView == null) {
            // Creating the exception before the tracing exit keeps AppMethodBeat's entry and exit
            // calls paired on the throwing path.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(129919);
            throw illegalStateException;
        }
        // target is cleared first, so any further unbind call reaches the guard and throws.
        this.target = null;
        broadcasterLevelPrivilegesView.mPrivilegesView = null;
        AppMethodBeat.o(129919);
    }
}
