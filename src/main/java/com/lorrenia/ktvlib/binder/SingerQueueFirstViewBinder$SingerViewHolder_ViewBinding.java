/*
 * Connects the eight view fields of a SingerQueueFirstViewBinder.SingerViewHolder to views in its
 * item layout and clears them again. The constructor looks each view up by id and type and fails
 * at once if any is missing or mismatched, so no holder leaves construction with a null field.
 * unbind first nulls its target reference and then every field, so a second call finds the
 * reference gone and throws.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.ktvlib.R;

public class SingerQueueFirstViewBinder$SingerViewHolder_ViewBinding implements Unbinder {
    private SingerQueueFirstViewBinder.SingerViewHolder target;

    @UiThread
    public SingerQueueFirstViewBinder$SingerViewHolder_ViewBinding(SingerQueueFirstViewBinder.SingerViewHolder target, View source) {
        AppMethodBeat.i(148416);
        this.target = target;

        // Each lookup names its field in the error message, so a broken layout points at the exact
        // view that was absent or of another type.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.Wd, "field 'rootView'", ViewGroup.class);
        target.coverImg = Utils.findRequiredViewAsType(source, R.id.e1, "field 'coverImg'", ImageView.class);
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.d1, "field 'civAvatar'", BadgeAvatarView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.Jg, "field 'tvPosition'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.dh, "field 'tvTime'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", TextView.class);
        target.tvSong = Utils.findRequiredViewAsType(source, R.id.Vg, "field 'tvSong'", TextView.class);
        target.tvNewSingerFlag = Utils.findRequiredViewAsType(source, R.id.zg, "field 'tvNewSingerFlag'", TextView.class);
        AppMethodBeat.o(148416);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148419);
        SingerQueueFirstViewBinder.SingerViewHolder target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // The exit is recorded before the throw so that the trace entry at the top of unbind
            // stays matched.
            AppMethodBeat.o(148419);
            throw exception;
        }
        // Clearing target before the fields marks this binding as spent, so any later unbind call
        // takes the throwing path.
        this.target = null;

        target.rootView = null;
        target.coverImg = null;
        target.civAvatar = null;
        target.tvPosition = null;
        target.tvTime = null;
        target.tvName = null;
        target.tvSong = null;
        target.tvNewSingerFlag = null;
        AppMethodBeat.o(148419);
    }
}
