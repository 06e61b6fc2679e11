/*
 * Connects an AlbumItemViewHolder's four view fields to views in the item layout by id; unbind
 * clears them again and may run only once.
 */
package com.lorrenia.quasato.general.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lorrenia.quasato.general.R;

public final class AlbumItemViewHolder_ViewBinding implements Unbinder {
    private AlbumItemViewHolder target;

    @UiThread
    public AlbumItemViewHolder_ViewBinding(AlbumItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // naming the field in the message.
        target.addIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'addIv'", ImageView.class);
        target.photoIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photoIv'", ImageView.class);
        target.selectIv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'selectIv'", ImageView.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AlbumItemViewHolder target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target marks the binding as cleared for the check above.
        this.target = null;

        target.addIv = null;
        target.photoIv = null;
        target.selectIv = null;
        target.progressBar = null;
    }
}
