/*
 * Binds the nine view fields of a SongListVideoViewHolder to child views of its item layout and
 * clears them again. The constructor resolves each id inside the given view, checks its class and
 * assigns it to the holder. unbind sets the same fields and the target back to null. Construction
 * must come before unbind, and unbind may run only once, because the cleared target is how a
 * second call is detected.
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

public class SongListVideoViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private SongListVideoViewHolder target;

    @UiThread
    public SongListVideoViewHolder_ViewBinding(SongListVideoViewHolder songListVideoViewHolder, View view) {
        // The trace entry here is matched by AppMethodBeat.o once every field has been assigned.
        AppMethodBeat.i(60108);
        this.target = songListVideoViewHolder;
        // Each lookup throws IllegalStateException naming the quoted field if the id is missing or
        // the view is not of the requested class. Because of this, the holder is never left
        // half-bound with null fields.
        songListVideoViewHolder.userPic = Utils.findRequiredViewAsType(view, R.id.b1s, "field 'userPic'", CircleImageView.class);
        songListVideoViewHolder.videoBg = Utils.findRequiredViewAsType(view, R.id.awb, "field 'videoBg'", ImageView.class);
        songListVideoViewHolder.videoSongname = Utils.findRequiredViewAsType(view, R.id.abl, "field 'videoSongname'", TextView.class);
        songListVideoViewHolder.videoSingername = Utils.findRequiredViewAsType(view, R.id.abk, "field 'videoSingername'", TextView.class);
        songListVideoViewHolder.favCount = Utils.findRequiredViewAsType(view, R.id.dit, "field 'favCount'", TextView.class);
        songListVideoViewHolder.viewCount = Utils.findRequiredViewAsType(view, R.id.diu, "field 'viewCount'", TextView.class);
        songListVideoViewHolder.shareCount = Utils.findRequiredViewAsType(view, R.id.div, "field 'shareCount'", TextView.class);
        songListVideoViewHolder.videoDesc = Utils.findRequiredViewAsType(view, R.id.dis, "field 'videoDesc'", HashTagView.class);
        songListVideoViewHolder.userName = Utils.findRequiredViewAsType(view, R.id.dgt, "field 'userName'", TextView.class);
        AppMethodBeat.o(60108);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60111);
        SongListVideoViewHolder songListVideoViewHolder = this.target;
        // Fields are cleared in the order they were bound. Adding a @BindView field to the holder
        // means adding a line both here and in the constructor.
        if (songListVideoViewHolder != null) {
            this.target = null;
            songListVideoViewHolder.userPic = null;
            songListVideoViewHolder.videoBg = null;
            songListVideoViewHolder.videoSongname = null;
            songListVideoViewHolder.videoSingername = null;
            songListVideoViewHolder.favCount = null;
            songListVideoViewHolder.viewCount = null;
            songListVideoViewHolder.shareCount = null;
            songListVideoViewHolder.videoDesc = null;
            songListVideoViewHolder.userName = null;
            AppMethodBeat.o(60111);
            return;
        }
        // This is reached on a second unbind: the trace exit is recorded first so tracing stays
        // balanced, and then the exception is thrown.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(60111);
        throw illegalStateException;
    }
}
