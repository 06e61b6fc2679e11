/*
 * Binds the seven view fields of a RoomSearchSongAdapter.ViewHolderDefault to views looked up by
 * id in the row, and unbind clears them again. Binding and unbinding form a one-shot pair: after
 * unbind the target reference is null, so a second unbind throws. AppMethodBeat.i and .o bracket
 * both methods as paired trace markers.
 */
package com.lorrenia.quasato.ktv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.tag.MultiTagTextView;

public class RoomSearchSongAdapter$ViewHolderDefault_ViewBinding implements Unbinder {
    private RoomSearchSongAdapter.ViewHolderDefault target;

    @UiThread
    public RoomSearchSongAdapter$ViewHolderDefault_ViewBinding(RoomSearchSongAdapter.ViewHolderDefault target, View source) {
        AppMethodBeat.i(61680);
        this.target = target;
        // Each lookup is required: a missing view or one of another type throws, so the layout
        // must contain all these ids.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.b2n, "field 'mIvIcon'", ImageView.class);
        target.mTvSong = Utils.findRequiredViewAsType(source, R.id.dua, "field 'mTvSong'", MultiTagTextView.class);
        target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.du3, "field 'mTvSinger'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.de_, "field 'mTvDes'", TextView.class);
        // mBtSing is kept as a plain View, so any view type with this id fits.
        target.mBtSing = Utils.findRequiredView(source, R.id.by5, "field 'mBtSing'");
        target.mTvAddSing = Utils.findRequiredViewAsType(source, R.id.d_r, "field 'mTvAddSing'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.cc8, "field 'mProgressBar'", ProgressBar.class);
        AppMethodBeat.o(61680);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61683);
        RoomSearchSongAdapter.ViewHolderDefault target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The trace exit is recorded before throwing so the entry at the start of unbind stays
            // matched.
            AppMethodBeat.o(61683);
            throw e;
        } else {
            // Clearing the target first makes any later unbind take the error branch.
            this.target = null;
            target.mIvIcon = null;
            target.mTvSong = null;
            target.mTvSinger = null;
            target.mTvDes = null;
            target.mBtSing = null;
            target.mTvAddSing = null;
            target.mProgressBar = null;
            AppMethodBeat.o(61683);
        }
    }
}
