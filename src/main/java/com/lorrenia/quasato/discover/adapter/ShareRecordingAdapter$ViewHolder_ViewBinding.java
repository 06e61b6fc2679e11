/*
 * Attaches the five views of one ShareRecordingAdapter row to its holder's fields, and later
 * detaches them. The constructor looks up each view by id inside the row view passed in and stores
 * it on the holder. unbind nulls those same fields and this binding's own reference to the holder,
 * so each binding can be unbound only once.
 */
package com.lorrenia.quasato.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ShareRecordingAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ShareRecordingAdapter.ViewHolder target;

    @UiThread
    public ShareRecordingAdapter$ViewHolder_ViewBinding(ShareRecordingAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(58004);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view is not the
        // requested class, and the quoted field name appears in that error.
        target.cover = Utils.findRequiredViewAsType(source, R.id.aoa, "field 'cover'", ImageView.class);
        target.rank = Utils.findRequiredViewAsType(source, R.id.e4a, "field 'rank'", TextView.class);
        target.videotag = Utils.findRequiredViewAsType(source, R.id.as_, "field 'videotag'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.e76, "field 'title'", TextView.class);
        target.stagename = Utils.findRequiredViewAsType(source, R.id.e6d, "field 'stagename'", TextView.class);
        AppMethodBeat.o(58004);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(58007);
        ShareRecordingAdapter.ViewHolder target = this.target;
        if (target == null) {
            // The matching AppMethodBeat.o runs before the throw, so the trace entry opened at the
            // start of unbind is closed on this path as well.
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58007);
            throw exception;
        }
        // Nulling target before the fields means a second unbind call hits the exception above
        // instead of clearing the fields again.
        this.target = null;

        target.cover = null;
        target.rank = null;
        target.videotag = null;
        target.title = null;
        target.stagename = null;
        AppMethodBeat.o(58007);
    }
}
