/*
 * Binds the privileges fragment's mPrivilegesView field to the LinearLayout with id
 * privileges_view inside a given root view, and clears that field again later. The constructor
 * does the lookup, and unbind nulls both the field and the stored target, so a second unbind finds
 * the target null and throws.
 */
package com.lorrenia.livelib.level;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.R;

public class BroadcasterLevelPrivilegesFragment_ViewBinding implements Unbinder {
    private BroadcasterLevelPrivilegesFragment target;

    @UiThread
    public BroadcasterLevelPrivilegesFragment_ViewBinding(BroadcasterLevelPrivilegesFragment broadcasterLevelPrivilegesFragment, View view) {
        AppMethodBeat.i(126585);
        this.target = broadcasterLevelPrivilegesFragment;
        // findRequiredViewAsType throws when the id is absent or the view is not a LinearLayout,
        // and its message names the field.
        broadcasterLevelPrivilegesFragment.mPrivilegesView = Utils.findRequiredViewAsType(view, R.id.privileges_view, "field 'mPrivilegesView'", LinearLayout.class);
        AppMethodBeat.o(126585);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(126590);
        BroadcasterLevelPrivilegesFragment broadcasterLevelPrivilegesFragment = this.target;
        // A null target means unbind has already run once.
        if (broadcasterLevelPrivilegesFragment != null) {
            this.target = null;
            broadcasterLevelPrivilegesFragment.mPrivilegesView = null;
            AppMethodBeat.o(126590);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(126590);
        throw illegalStateException;
    }
}
