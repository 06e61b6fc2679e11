/*
 * Binds a PlayControlComponent.ViewHolder to its item layout. The constructor looks up five
 * required views into the holder's fields and attaches debounced click listeners that forward to
 * the holder's play-status, play-next and item handlers. It keeps its own references to the three
 * clickable views so unbind can detach those listeners. unbind may run only once; it clears the
 * holder's fields and the listeners.
 */
package com.lorrenia.quasato.locker.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class PlayControlComponent$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * Null after unbind, which is how a second unbind is detected.
	 */
	private PlayControlComponent.ViewHolder target;

	private View playStatusView;
	private View playNextView;
	private View itemView;

	@UiThread
	public PlayControlComponent$ViewHolder_ViewBinding(final PlayControlComponent.ViewHolder target, View source) {
		AppMethodBeat.i(61781);
		this.target = target;

		View view;
		// Each required lookup throws when the id is missing from source or the view has the wrong
		// type.
		target.cover = Utils.findRequiredViewAsType(source, R.id.bs3, "field 'cover'", ImageView.class);
		target.songName = Utils.findRequiredViewAsType(source, R.id.cy3, "field 'songName'", TextView.class);
		target.singerName = Utils.findRequiredViewAsType(source, R.id.cwz, "field 'singerName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ca1, "field 'playStatus' and method 'onPlayStatusClicked'");
		target.playStatus = Utils.castView(view, R.id.ca1, "field 'playStatus'", ImageView.class);
		playStatusView = view;
		// Debounced listener: rapid repeated clicks are ignored, then the holder's handler runs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				AppMethodBeat.i(61775);
				target.onPlayStatusClicked();
				AppMethodBeat.o(61775);
			}
		});

		view = Utils.findRequiredView(source, R.id.c_u, "field 'playNext' and method 'onClickPlayNext'");
		target.playNext = Utils.castView(view, R.id.c_u, "field 'playNext'", ImageView.class);
		playNextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				AppMethodBeat.i(61776);
				target.onClickPlayNext();
				AppMethodBeat.o(61776);
			}
		});

		// The whole item is only clickable, so no holder field is set for it.
		itemView = Utils.findRequiredView(source, R.id.cps, "method 'onClickItem'");
		itemView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				AppMethodBeat.i(61780);
				target.onClickItem();
				AppMethodBeat.o(61780);
			}
		});
		AppMethodBeat.o(61781);
	}

	@Override
	@CallSuper
	public void unbind() {
		AppMethodBeat.i(61783);
		PlayControlComponent.ViewHolder holder = target;
		if (holder == null) {
			IllegalStateException e = new IllegalStateException("Bindings already cleared.");
			AppMethodBeat.o(61783);
			throw e;
		} else {
			// Cleared before the rest so a repeated call fails at the null check.
			target = null;
			holder.cover = null;
			holder.songName = null;
			holder.singerName = null;
			holder.playStatus = null;
			holder.playNext = null;
			// Removing listeners stops the views from keeping the holder reachable through their
			// click callbacks.
			playStatusView.setOnClickListener(null);
			playStatusView = null;
			playNextView.setOnClickListener(null);
			playNextView = null;
			itemView.setOnClickListener(null);
			itemView = null;
			AppMethodBeat.o(61783);
		}
	}
}
