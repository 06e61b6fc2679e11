/*
 * Connects each field of a MySongsViewHolder to a view inside its row layout, and later clears
 * those fields again. The constructor looks up eight views by resource id in the source view and
 * stores them on the target holder. unbind nulls the same eight fields and drops the stored
 * target. Construction must come first, and each binding can be unbound only once.
 */
package com.lorrenia.quasato.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.tag.MultiTagTextView;
import com.lorrenia.quasato.view.RingProgressBar;

public class MySongsRecyclerViewAdapter$MySongsViewHolder_ViewBinding implements Unbinder {
    private MySongsRecyclerViewAdapter.MySongsViewHolder target;

    @UiThread
    public MySongsRecyclerViewAdapter$MySongsViewHolder_ViewBinding(MySongsRecyclerViewAdapter.MySongsViewHolder target, View source) {
        // Each AppMethodBeat.i is matched by an o with the same id on every exit path, so the
        // trace library always sees a balanced enter and exit.
        AppMethodBeat.i(59792);
        this.target = target;
        // A required lookup fails at once if source has no view with this id or the view is not of
        // the given class; the quoted text names the field in that failure.
        target.headImageView = Utils.findRequiredViewAsType(source, R.id.c3d, "field 'headImageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.c3f, "field 'nameTextView'", MultiTagTextView.class);
        target.followerNumTextView = Utils.findRequiredViewAsType(source, R.id.c3c, "field 'followerNumTextView'", TextView.class);
        // singLyt is typed as a plain View, so the lookup needs no cast.
        target.singLyt = Utils.findRequiredView(source, R.id.by5, "field 'singLyt'");
        target.uploaderView = Utils.findRequiredViewAsType(source, R.id.c3h, "field 'uploaderView'", TextView.class);
        target.countView = Utils.findRequiredViewAsType(source, R.id.c3b, "field 'countView'", TextView.class);
        target.mTxtSing = Utils.findRequiredViewAsType(source, R.id.dtr, "field 'mTxtSing'", TextView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.cc7, "field 'mProgressbar'", RingProgressBar.class);
        AppMethodBeat.o(59792);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59795);
        MySongsRecyclerViewAdapter.MySongsViewHolder target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws; the exit trace is written
            // before the throw to keep the pair balanced.
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(59795);
            throw exception;
        } else {
            this.target = null;
            target.headImageView = null;
            target.nameTextView = null;
            target.followerNumTextView = null;
            target.singLyt = null;
            target.uploaderView = null;
            target.countView = null;
            target.mTxtSing = null;
            target.mProgressbar = null;
            AppMethodBeat.o(59795);
        }
    }
}
