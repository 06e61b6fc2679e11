/*
 * Binds the six views of a CollabRecommendAdapter.ViewHolder row by id and clears them again in
 * unbind, following the same pattern as the activity binding. Each lookup throws if the id is
 * missing from the row or the view has a different class. ButterKnife.bind in the ViewHolder
 * constructor is what creates this binding. AppMethodBeat.i and o mark the entry and exit of each
 * method.
 */
package com.lorrenia.quasato.recommend.adapter;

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

public class CollabRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CollabRecommendAdapter.ViewHolder target;

    @UiThread
    public CollabRecommendAdapter$ViewHolder_ViewBinding(CollabRecommendAdapter.ViewHolder viewHolder, View view) {
        AppMethodBeat.i(61983);
        this.target = viewHolder;
        viewHolder.songBgImg = Utils.findRequiredViewAsType(view, R.id.abt, "field 'songBgImg'", ImageView.class);
        // songName must be a MultiTagTextView, because the ViewHolder constructor calls its
        // setTypeFace.
        viewHolder.songName = Utils.findRequiredViewAsType(view, R.id.abs, "field 'songName'", MultiTagTextView.class);
        viewHolder.singerName = Utils.findRequiredViewAsType(view, R.id.c3a, "field 'singerName'", TextView.class);
        viewHolder.singBtn = Utils.findRequiredViewAsType(view, R.id.mo, "field 'singBtn'", TextView.class);
        viewHolder.uploaderView = Utils.findRequiredViewAsType(view, R.id.c3h, "field 'uploaderView'", TextView.class);
        viewHolder.singCountView = Utils.findRequiredViewAsType(view, R.id.c3b, "field 'singCountView'", TextView.class);
        AppMethodBeat.o(61983);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61987);
        CollabRecommendAdapter.ViewHolder viewHolder = this.target;
        // A null target means unbind already ran, so a second call reaches the throw below.
        if (viewHolder != null) {
            this.target = null;
            viewHolder.songBgImg = null;
            viewHolder.songName = null;
            viewHolder.singerName = null;
            viewHolder.singBtn = null;
            viewHolder.uploaderView = null;
            viewHolder.singCountView = null;
            AppMethodBeat.o(61987);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(61987);
        throw illegalStateException;
    }
}
