/*
 * Wires a red-packet row holder to its message text view and root view by id, and ButterKnife's
 * required lookups throw if either is missing. unbind nulls both fields once; a second call sees
 * the cleared target and throws IllegalStateException after closing its trace bracket.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;

public class MessageRedPacketViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
	private MessageRedPacketViewBinder.CommentViewHolder target;

	@UiThread
	public MessageRedPacketViewBinder$CommentViewHolder_ViewBinding(MessageRedPacketViewBinder.CommentViewHolder target, View source) {
		AppMethodBeat.i(148328);
		this.target = target;

		target.tvRpMsg = Utils.findRequiredViewAsType(source, R.id.Zb, "field 'tvRpMsg'", TextView.class);
		target.rootView = Utils.findRequiredView(source, R.id.Wd, "field 'rootView'");
		AppMethodBeat.o(148328);
	}

	@Override
	@CallSuper
	public void unbind() {
		AppMethodBeat.i(148334);
		MessageRedPacketViewBinder.CommentViewHolder target = this.target;
		if (target == null) {
			IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
			AppMethodBeat.o(148334);
			throw localIllegalStateException;
		}
		// Clearing the target before the fields is what makes a repeated unbind take the throwing
		// branch.
		this.target = null;

		target.tvRpMsg = null;
		target.rootView = null;
		AppMethodBeat.o(148334);
	}
}
