/*
 * Wires a seat-message row holder to its inflated views and later releases them. The constructor
 * looks up the name text view and the root view by id, and ButterKnife's required lookups throw if
 * either id is absent from the source view. unbind clears both fields once; a second call finds
 * the target already null and throws IllegalStateException.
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

public class MessageMultiVoiceSeatViewBinder$CommentViewHolder_ViewBinding implements Unbinder {
	private MessageMultiVoiceSeatViewBinder.CommentViewHolder target;

	@UiThread
	public MessageMultiVoiceSeatViewBinder$CommentViewHolder_ViewBinding(MessageMultiVoiceSeatViewBinder.CommentViewHolder target, View source) {
		AppMethodBeat.i(148317);
		this.target = target;

		target.tvName = Utils.findRequiredViewAsType(source, R.id.yg, "field 'tvName'", TextView.class);
		target.rootView = Utils.findRequiredView(source, R.id.Wd, "field 'rootView'");
		AppMethodBeat.o(148317);
	}

	@Override
	@CallSuper
	public void unbind() {
		AppMethodBeat.i(148323);
		MessageMultiVoiceSeatViewBinder.CommentViewHolder target = this.target;
		if (target == null) {
			IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
			// The trace exit call runs before the throw, so each AppMethodBeat.i still has a
			// matching o.
			AppMethodBeat.o(148323);
			throw localIllegalStateException;
		}
		this.target = null;

		target.tvName = null;
		target.rootView = null;
		AppMethodBeat.o(148323);
	}
}
