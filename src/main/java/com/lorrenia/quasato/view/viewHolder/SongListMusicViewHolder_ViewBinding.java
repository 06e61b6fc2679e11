/*
 * Wires a SongListMusicViewHolder to the child views of an inflated item layout and later releases
 * them. The constructor looks up each required view by resource id, checks it against the field's
 * declared type and stores it on the holder. unbind reverses this by nulling the same fields. Both
 * calls share the target reference, so unbind succeeds once per binding and a second call throws.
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
import com.lorrenia.framework.view.CircleImageView;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;

public class SongListMusicViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. unbind clears it, and a null value here is how a repeated unbind is
     * detected.
     */
    private SongListMusicViewHolder target;

    @UiThread
    public SongListMusicViewHolder_ViewBinding(SongListMusicViewHolder songListMusicViewHolder, View view) {
        // AppMethodBeat.i and AppMethodBeat.o bracket the method for Matrix tracing, and every
        // exit path calls o with the same number passed to i.
        AppMethodBeat.i(60106);
        this.target = songListMusicViewHolder;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent under view or the found view is of another class. A layout missing any of
        // these ids therefore fails here instead of leaving a null field to crash later.
        songListMusicViewHolder.userPic = Utils.findRequiredViewAsType(view, R.id.b1s, "field 'userPic'", CircleImageView.class);
        songListMusicViewHolder.musicBg = Utils.findRequiredViewAsType(view, R.id.av7, "field 'musicBg'", ImageView.class);
        songListMusicViewHolder.musicCoverBg = Utils.findRequiredViewAsType(view, R.id.b1q, "field 'musicCoverBg'", ImageView.class);
        songListMusicViewHolder.musicSingerName = Utils.findRequiredViewAsType(view, R.id.abi, "field 'musicSingerName'", TextView.class);
        songListMusicViewHolder.musicSongName = Utils.findRequiredViewAsType(view, R.id.abj, "field 'musicSongName'", TextView.class);
        songListMusicViewHolder.favCount = Utils.findRequiredViewAsType(view, R.id.dgp, "field 'favCount'", TextView.class);
        songListMusicViewHolder.viewCount = Utils.findRequiredViewAsType(view, R.id.dgr, "field 'viewCount'", TextView.class);
        songListMusicViewHolder.shareCount = Utils.findRequiredViewAsType(view, R.id.dgs, "field 'shareCount'", TextView.class);
        songListMusicViewHolder.musicDesc = Utils.findRequiredViewAsType(view, R.id.dgo, "field 'musicDesc'", HashTagView.class);
        songListMusicViewHolder.userName = Utils.findRequiredViewAsType(view, R.id.dgt, "field 'userName'", TextView.class);
        AppMethodBeat.o(60106);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60109);
        SongListMusicViewHolder songListMusicViewHolder = this.target;
        // Only the first unbind sees a non-null target and clears the fields.
        if (songListMusicViewHolder != null) {
            // The target is dropped before the fields, so the holder is no longer reachable from
            // this binding once unbind returns.
            this.target = null;
            songListMusicViewHolder.userPic = null;
            songListMusicViewHolder.musicBg = null;
            songListMusicViewHolder.musicCoverBg = null;
            songListMusicViewHolder.musicSingerName = null;
            songListMusicViewHolder.musicSongName = null;
            songListMusicViewHolder.favCount = null;
            songListMusicViewHolder.viewCount = null;
            songListMusicViewHolder.shareCount = null;
            songListMusicViewHolder.musicDesc = null;
            songListMusicViewHolder.userName = null;
            AppMethodBeat.o(60109);
            return;
        }
        // The trace exit is recorded before the throw so the entry above stays matched.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(60109);
        throw illegalStateException;
    }
}
