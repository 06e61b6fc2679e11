/*
 * Binds and releases the six view fields of a SongsRecommendAdapter.ViewHolder. The constructor
 * finds each view in source by id and assigns it to the holder. unbind nulls the same fields and
 * the stored holder, so a second unbind throws IllegalStateException.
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

public class SongsRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SongsRecommendAdapter.ViewHolder target;

    @UiThread
    public SongsRecommendAdapter$ViewHolder_ViewBinding(SongsRecommendAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(61989);
        this.target = target;

        // Each id must resolve to a view of the given class; the quoted string names the field in
        // the error raised if it does not.
        target.songBgImg = Utils.findRequiredViewAsType(source, R.id.abt, "field 'songBgImg'", ImageView.class);
        target.songName = Utils.findRequiredViewAsType(source, R.id.abs, "field 'songName'", MultiTagTextView.class);
        target.singerName = Utils.findRequiredViewAsType(source, R.id.c3a, "field 'singerName'", TextView.class);
        target.singBtn = Utils.findRequiredViewAsType(source, R.id.mo, "field 'singBtn'", TextView.class);
        target.uploaderView = Utils.findRequiredViewAsType(source, R.id.c3h, "field 'uploaderView'", TextView.class);
        target.singCountView = Utils.findRequiredViewAsType(source, R.id.c3b, "field 'singCountView'", TextView.class);
        AppMethodBeat.o(61989);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61991);
        SongsRecommendAdapter.ViewHolder target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(61991);
            throw illegalStateException;
        }
        // Clearing target first sends any later unbind down the throw path above.
        this.target = null;

        target.songBgImg = null;
        target.songName = null;
        target.singerName = null;
        target.singBtn = null;
        target.uploaderView = null;
        target.singCountView = null;
        AppMethodBeat.o(61991);
    }
}
