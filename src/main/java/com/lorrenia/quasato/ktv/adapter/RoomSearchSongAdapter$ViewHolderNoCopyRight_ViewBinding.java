/*
 * Binds the four view fields of a RoomSearchSongAdapter.ViewHolderNoCopyRight by id and clears
 * them on unbind; a second unbind throws because the target is already null. AppMethodBeat calls
 * bracket both methods as paired trace markers.
 */
package com.lorrenia.quasato.ktv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class RoomSearchSongAdapter$ViewHolderNoCopyRight_ViewBinding implements Unbinder {
    private RoomSearchSongAdapter.ViewHolderNoCopyRight target;

    @UiThread
    public RoomSearchSongAdapter$ViewHolderNoCopyRight_ViewBinding(RoomSearchSongAdapter.ViewHolderNoCopyRight target, View source) {
        AppMethodBeat.i(61679);
        this.target = target;
        // Same ids as the default row, but mTvSong is found as a plain TextView here; every lookup
        // throws if its view is missing or of the wrong type.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.b2n, "field 'mIvIcon'", ImageView.class);
        target.mTvSong = Utils.findRequiredViewAsType(source, R.id.dua, "field 'mTvSong'", TextView.class);
        target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.du3, "field 'mTvSinger'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.de_, "field 'mTvDes'", TextView.class);
        AppMethodBeat.o(61679);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61682);
        RoomSearchSongAdapter.ViewHolderNoCopyRight target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            // The exit trace is recorded before the throw to keep the pair balanced.
            AppMethodBeat.o(61682);
            throw e;
        } else {
            // Nulling target first makes a repeat unbind fail.
            this.target = null;
            target.mIvIcon = null;
            target.mTvSong = null;
            target.mTvSinger = null;
            target.mTvDes = null;
            AppMethodBeat.o(61682);
        }
    }
}
