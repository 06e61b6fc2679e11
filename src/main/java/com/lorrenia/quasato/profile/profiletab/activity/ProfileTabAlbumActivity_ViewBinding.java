/*
 * Binds the activity's mAlbumFragment field to the RelativeLayout with id cm0 and clears it again
 * on unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches any given root. unbind may run once; a second call throws because the back
 * reference is already null.
 */
package com.lorrenia.quasato.profile.profiletab.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ProfileTabAlbumActivity_ViewBinding implements Unbinder {
    private ProfileTabAlbumActivity activity;

    @UiThread
    public ProfileTabAlbumActivity_ViewBinding(ProfileTabAlbumActivity activity) {
        // Java requires this(...) to come first, so the binding happens before this constructor's
        // trace-begin call.
        this(activity, activity.getWindow().getDecorView());
        AppMethodBeat.i(57475);
        AppMethodBeat.o(57475);
    }

    @UiThread
    public ProfileTabAlbumActivity_ViewBinding(ProfileTabAlbumActivity activity, View source) {
        AppMethodBeat.i(57479);
        this.activity = activity;
        // Throws if no view with id cm0 exists under source or if it is not a RelativeLayout.
        activity.mAlbumFragment = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.cm0, "field 'mAlbumFragment'", RelativeLayout.class);
        AppMethodBeat.o(57479);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57482);
        ProfileTabAlbumActivity activity = this.activity;
        if (activity == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace-end call comes before the throw so the i/o pair still closes on this path.
            AppMethodBeat.o(57482);
            throw illegalStateException;
        } else {
            this.activity = null;
            activity.mAlbumFragment = null;
            AppMethodBeat.o(57482);
        }
    }
}
