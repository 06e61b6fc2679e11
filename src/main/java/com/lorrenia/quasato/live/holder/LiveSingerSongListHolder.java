/*
 * Binds one song row by reusing the jukebox holder's binding and adding one clickable text view,
 * which ButterKnife fills in the constructor before any bind call; page and source names are fixed
 * strings.
 */
package com.lorrenia.quasato.live.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.adapter.JukeboxHolder;
import com.lorrenia.quasato.general.bean.SongBean;

public class LiveSingerSongListHolder extends JukeboxHolder {
	@BindView(R.id.dtr) public TextView addLyt;

	public LiveSingerSongListHolder(View view) {
		super(view);
		AppMethodBeat.i(58609);
		ButterKnife.bind(this, view);
		AppMethodBeat.o(58609);
	}

	@Override
	public void onBindView(SongBean songBean, View.OnClickListener onClickListener) {
		AppMethodBeat.i(58616);
		super.onBindView(songBean, onClickListener);
		// The listener just handed to the parent binding also receives clicks on this extra view.
		this.addLyt.setOnClickListener(onClickListener);
		AppMethodBeat.o(58616);
	}

	@Override
	public String getCurrentPageName() {
		return "jukebox";
	}

	@Override
	public String getSourceName() {
		return "my_songs";
	}
}
