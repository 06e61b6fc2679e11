/*
 * Holds the view lookups for one song row of the search list. The constructor finds each required
 * child view of the row by id and stores it in the matching field of the target holder; unbind
 * later clears those fields. Every lookup and the whole of unbind sit between a pair of Matrix
 * trace markers, AppMethodBeat.i and AppMethodBeat.o.
 */
package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.QuasaToButton;
import com.lorrenia.common.view.tag.MultiTagTextView;

public class SearchSongAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this binding filled; set to null by the first unbind, which is how a
     * second call is detected.
     */
    private SearchSongAdapter.ViewHolder target;

    @UiThread
    public SearchSongAdapter$ViewHolder_ViewBinding(SearchSongAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(57083);
        this.target = target;

        // A required lookup throws if the id is missing from the row or the view has another type,
        // and the quoted field name appears in that error.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.b2n, "field 'mIvIcon'", ImageView.class);
        target.mTvSong = Utils.findRequiredViewAsType(source, R.id.dua, "field 'mTvSong'", MultiTagTextView.class);
        target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.du3, "field 'mTvSinger'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.de_, "field 'mTvDes'", TextView.class);
        // mBtSing is fetched as a plain View, so no type check is made on it.
        target.mBtSing = Utils.findRequiredView(source, R.id.ac5, "field 'mBtSing'");
        target.mTvSing = Utils.findRequiredViewAsType(source, R.id.by5, "field 'mTvSing'", QuasaToButton.class);
        target.mIvFree = Utils.findRequiredViewAsType(source, R.id.b1w, "field 'mIvFree'", ImageView.class);
        AppMethodBeat.o(57083);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57087);
        SearchSongAdapter.ViewHolder target = this.target;
        // The trace exit marker is closed before throwing, so the trace pair stays balanced even
        // when unbind is called twice.
        if (target == null) {
            AppMethodBeat.o(57087);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvIcon = null;
        target.mTvSong = null;
        target.mTvSinger = null;
        target.mTvDes = null;
        target.mBtSing = null;
        target.mTvSing = null;
        target.mIvFree = null;

        AppMethodBeat.o(57087);
    }
}
