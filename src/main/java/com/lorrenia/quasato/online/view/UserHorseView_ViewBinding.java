/*
 * Binds UserHorseView's SVGA and movie child views by id into the view's fields. unbind() clears
 * them again. Binding fails at once if either id is missing from the inflated layout, and
 * unbinding works only once.
 */
package com.lorrenia.quasato.online.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.live.widget.video.MovieAnimView;
import com.lorrenia.quasato.onlinelib.R;

public class UserHorseView_ViewBinding implements Unbinder {
    private UserHorseView horseView;

    @UiThread
    public UserHorseView_ViewBinding(UserHorseView horseView) {
        // Uses the view itself as the root in which the children are looked up.
        this(horseView, horseView);
    }

    @UiThread
    public UserHorseView_ViewBinding(UserHorseView target, View source) {
        AppMethodBeat.i(120193);
        this.horseView = target;
        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.horse_svga, "field 'mSVGAImageView'", SVGAImageView.class);
        target.mMovieAnimView = Utils.findRequiredViewAsType(source, R.id.horse_movie, "field 'mMovieAnimView'", MovieAnimView.class);
        AppMethodBeat.o(120193);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(120196);
        UserHorseView target = this.horseView;
        // A second unbind finds the target already cleared and throws instead of clearing
        // silently.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(120196);
            throw illegalStateException;
        } else {
            // The reference to the view is dropped first, so any later unbind call fails.
            this.horseView = null;
            target.mSVGAImageView = null;
            target.mMovieAnimView = null;
            AppMethodBeat.o(120196);
        }
    }
}
