/*
 * Looks up the four child views of one song row inside the given root view and stores them into
 * the holder's fields, and later clears those fields again. The constructor fills the holder
 * before it is used. unbind can succeed only once, because a second call finds no target and
 * throws.
 */
package com.lorrenia.ktvlib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.MusicWaveBar;
import com.lorrenia.ktvlib.R;

public class MultiVoiceSongsAdapter$LiveSongsHolder_ViewBinding implements Unbinder {
    private MultiVoiceSongsAdapter.LiveSongsHolder target;

    @UiThread
    public MultiVoiceSongsAdapter$LiveSongsHolder_ViewBinding(MultiVoiceSongsAdapter.LiveSongsHolder target, View source) {
        AppMethodBeat.i(147953);
        this.target = target;
        target.tvSongsTitle = Utils.findRequiredViewAsType(source, R.id.tv_songs_title, "field 'tvSongsTitle'", TextView.class);
        target.musicWaveBar = Utils.findRequiredViewAsType(source, R.id.mwb_room_songs_wave, "field 'musicWaveBar'", MusicWaveBar.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_multi_room_delete, "field 'ivDelete'", ImageView.class);
        target.rootView = Utils.findRequiredView(source, R.id.fl_rootview, "field 'rootView'");
        AppMethodBeat.o(147953);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(147956);
        MultiVoiceSongsAdapter.LiveSongsHolder target = this.target;
        // Clearing target before the fields is what sends a repeated unbind to the exception
        // below.
        if (target != null) {
            this.target = null;
            target.tvSongsTitle = null;
            target.musicWaveBar = null;
            target.ivDelete = null;
            target.rootView = null;
            AppMethodBeat.o(147956);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(147956);
        throw illegalStateException;
    }
}
