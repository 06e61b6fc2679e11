/*
 * Resolves the eight SingCommonSongListViewHolder views from the row layout and assigns them in
 * declaration order, so the first missing or mistyped id aborts construction and leaves the
 * remaining fields unset. Seven lookups check the view class and singView is taken as a plain
 * View. unbind nulls all eight fields once and throws on any later call.
 */
package com.lorrenia.quasato.view.viewHolder;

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

public class SingCommonSongListViewHolder_ViewBinding implements Unbinder {
    private SingCommonSongListViewHolder target;

    @UiThread
    public SingCommonSongListViewHolder_ViewBinding(SingCommonSongListViewHolder target,
            View source) {
        AppMethodBeat.i(60092);
        // Saved so unbind can reach the same holder.
        this.target = target;

        // Throws IllegalStateException naming the field if source lacks the id or the view is not
        // an ImageView.
        target.headImageView = Utils.findRequiredViewAsType(source, R.id.wz, "field 'headImageView'",
                ImageView.class);
        // Cast to MultiTagTextView, which the holder's constructor then styles.
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.x1, "field 'nameTextView'",
                MultiTagTextView.class);
        target.authorTextView = Utils.findRequiredViewAsType(source, R.id.wx, "field 'authorTextView'",
                TextView.class);
        target.detailTextView = Utils.findRequiredViewAsType(source, R.id.wy, "field 'detailTextView'",
                TextView.class);
        // findRequiredView only checks that the id exists; any view class is accepted.
        target.singView = Utils.findRequiredView(source, R.id.x2, "field 'singView'");
        target.uploaderTextView = Utils.findRequiredViewAsType(source, R.id.x4, "field 'uploaderTextView'",
                TextView.class);
        target.singTextView = Utils.findRequiredViewAsType(source, R.id.x3, "field 'singTextView'",
                TextView.class);
        target.freeImageView = Utils.findRequiredViewAsType(source, R.id.x0, "field 'freeImageView'",
                ImageView.class);
        AppMethodBeat.o(60092);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60094);
        SingCommonSongListViewHolder target = this.target;
        if (target == null) {
            // A null target means this binding was already cleared.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Ends the trace span before the throw so every entry has a matching exit.
            AppMethodBeat.o(60094);
            throw illegalStateException;
        }
        // Nulled before the fields so a second unbind fails the check above.
        this.target = null;

        // Drops every view reference the constructor set.
        target.headImageView = null;
        target.nameTextView = null;
        target.authorTextView = null;
        target.detailTextView = null;
        target.singView = null;
        target.uploaderTextView = null;
        target.singTextView = null;
        target.freeImageView = null;
        AppMethodBeat.o(60094);
    }
}
