/*
 * Fills and clears the holder's extra view field. The constructor lets the parent binding handle
 * the inherited views first, then looks up the extra view by id and keeps the holder, so that
 * unbind can later null that field and chain to the parent's unbind.
 */
package com.lorrenia.quasato.live.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.adapter.JukeboxHolder_ViewBinding;

public class LiveSingerSongListHolder_ViewBinding extends JukeboxHolder_ViewBinding {
	private LiveSingerSongListHolder target;

	@UiThread
	public LiveSingerSongListHolder_ViewBinding(LiveSingerSongListHolder liveSingerSongListHolder, View view) {
		super(liveSingerSongListHolder, view);
		AppMethodBeat.i(58607);
		this.target = liveSingerSongListHolder;
		// Throws if the id is absent from the view tree or the view found is not a TextView; the
		// message names the field.
		liveSingerSongListHolder.addLyt = Utils.findRequiredViewAsType(view, R.id.dtr, "field 'addLyt'", TextView.class);
		AppMethodBeat.o(58607);
	}

	@Override
	public void unbind() {
		AppMethodBeat.i(58612);
		LiveSingerSongListHolder liveSingerSongListHolder = this.target;
		// A null target means unbind already ran, so a second call falls through to the exception
		// below.
		if (liveSingerSongListHolder != null) {
			this.target = null;
			liveSingerSongListHolder.addLyt = null;
			super.unbind();
			AppMethodBeat.o(58612);
			return;
		}
		IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
		AppMethodBeat.o(58612);
		throw illegalStateException;
	}
}
